package com.valteno.app.lichvannien.popup;

import android.view.View;

class PopUpDialog$1 implements android.view.View.OnClickListener {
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
