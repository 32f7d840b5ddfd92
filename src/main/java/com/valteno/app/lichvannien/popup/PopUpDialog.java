package com.valteno.app.lichvannien.popup;

import android.view.View;

/**
 * The dialog that shows a {@link PopUpMenu}.
 */
public class PopUpDialog {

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
        }
    }
}
