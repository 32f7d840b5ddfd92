/*
 * Handles the per-row share action on the detail list: the overview row gets no action, and every
 * other row is shared as text through the activity.
 */
package com.valteno.app.lichvannien.extend.dailyhoro.page;

import app.util.AppLauncher;

import com.valteno.app.lichvannien.adapter.HoroscopeDetailDelegate;
import com.valteno.app.lichvannien.support.data.HoroscopeItemDetail;

class HoroscopeDetailListener implements HoroscopeDetailDelegate.HoroscopeDetailListener {

    final HoroscopeDetailFragment fragment;

    HoroscopeDetailListener(HoroscopeDetailFragment page) {
        this.fragment = page;
    }

    // The overview entry at the top has no action.
    @Override
    public boolean canShowAction(HoroscopeItemDetail item, int position) {
        // Rows are matched by title and subtitle, not by position, so a detail entry equal to the
        // overview on both fields also loses its action.
        HoroscopeItemDetail first = fragment.items.get(0);
        return !(first.subtitle.equals(item.subtitle) && first.title.equals(item.title));
    }

    @Override
    public void onActionClick(HoroscopeItemDetail item, int position) {
        fragment.activity.recordUserInteraction();
        // Builds three parts joined by newlines: title, subtitle, then the content made plain by
        // AppLauncher.toPlainText and trimmed.
        String actionContent = item.title + "\n" + item.subtitle + "\n" + AppLauncher.toPlainText(item.content).trim();
        fragment.activity.shareText(actionContent);
    }
}
