/*
 * Declares an empty class that PopUpMenu.getItem names as its return type.
 */
package com.valteno.app.lichvannien.popup;

public class PopUpPlaceholder {
}
