/*
 * Declares an empty base class, which PopUpMenu extends.
 */
package com.valteno.app.lichvannien.popup;

public class PopUpBase {
}
