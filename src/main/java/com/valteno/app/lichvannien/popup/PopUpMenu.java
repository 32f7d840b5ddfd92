package com.valteno.app.lichvannien.popup;

import android.view.View;

public class PopUpMenu extends PopUpBase {
    PopUpActionListener listener;

    public PopUpPlaceholder getItem(int position) {
        throw null;
    }

    /**
     * Click handler of a menu item: passes the item's position and extra value to the listener.
     */
    static class ItemClickListener implements android.view.View.OnClickListener {
        int position;
        int extra;
        PopUpMenu menu;

        @Override
        public void onClick(View view) {
            // The listener is optional; when it is null the menu callback is skipped.
            if (menu.listener != null) {
                menu.listener.onAction(this.menu, position, extra);
            }
            this.menu.getItem(this.position);
            throw null;
        }
    }

    /**
     * Callback for menu actions; btnId receives the click handler's extra value.
     */
    public interface PopUpActionListener {
        void onAction(PopUpMenu menu, int position, int btnId);
    }
}
