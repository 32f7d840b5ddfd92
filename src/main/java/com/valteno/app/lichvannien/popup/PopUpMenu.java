/*
 * Declares a PopUpBase subtype that holds a listener; each action passes the listener the menu, an
 * item position and a button id.
 */
package com.valteno.app.lichvannien.popup;

public class PopUpMenu extends PopUpBase {
    PopUpActionListener listener;

    public PopUpPlaceholder getItem(int position) {
        throw null;
    }

    public interface PopUpActionListener {
        void onAction(PopUpMenu menu, int position, int btnId);
    }
}
