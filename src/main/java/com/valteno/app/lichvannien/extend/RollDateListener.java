/*
 * Bridges the date roll to the travel-day screen: only the end of a scroll triggers
 * syncDateFromRoll, so value changes during scrolling do not redraw the screen.
 */
package com.valteno.app.lichvannien.extend;

import com.valteno.utils.widget.roll.ZVnDateRollView;

class RollDateListener implements ZVnDateRollView.ScrollAwareChangedListener {
  final LichXuatHanhActivity activity;

  RollDateListener(LichXuatHanhActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onValueChanged(int newDayOfYear, int newYear, int newMonth, int newCurrDayOfYear) {

  }

  @Override
  public void onScrollStarted() {

  }

  @Override
  public void onScrollEnded() {
    activity.syncDateFromRoll();
  }
}
