/*
 * Finishes setting up the calendar day screen once its root layout has been measured. It removes
 * itself so it runs once, records the measured size application-wide, builds the pager with the
 * swipe effect from settings and hides the old ad layout. It then routes the launch intent: a note
 * action opens that note for editing, a fortune action opens its screen, and any other launch
 * opens the colour board. Finally it refreshes the header and, when remote config asks for it,
 * shows the app-open ad now or as soon as its load finishes.
 */
package com.valteno.app.lichvannien.calendar;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.extend.boique.BoiQueActivity;
import com.valteno.app.lichvannien.extend.setting.SettingActivity;
import com.valteno.app.lichvannien.note.NoteEditActivity;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.utils.ads.AdAppOpenManager;

class DayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalendarDay day;
    final RelativeLayout layout;

    DayLayoutListener(final CalendarDay day, final RelativeLayout layout) {
        this.day = day;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass, so the listener is removed first to keep the
        // setup below from repeating.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Measured sizes are known here because the first layout pass has run.
        MyApplication.setOverrideSize(layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // The stored swipe type is used as an index, so it must lie within the TRANSITION_EFFECTS
        // bounds.
        day.transitionEffect = SettingActivity.TRANSITION_EFFECTS[SettingsManager.getInstance().getSwipeType()];

        // The effect is stored on the screen first and then passed in.
        day.setupPager(day.transitionEffect);

        // Ẩn layout cũ đi
        if (day.adsLayout != null) {
            day.adsLayout.setVisibility(View.GONE);
        }

        ///// Code xử lí mở ứng dụng ở màn ghi chú //////////////////////////////////

        String action = day.getIntent().getAction();
        // The note id defaults to 0 when the extra is absent, and if no note matches, nothing is
        // opened.
        if ("com.valteno.app.lichvannien.ACTION_NOTE".equals(action)) {
            NoteItem item = NoteDatabase.getInstance().getNoteById(day.getIntent().getLongExtra("note_id", 0L));
            if (item != null) {
                Intent intent = new Intent(day, NoteEditActivity.class);
                intent.putExtra("model", item);
                day.startActivity(intent);
            }

        } else if ("com.valteno.app.lichvannien.ACTION_BOI_QUE".equals(action)) {
            Intent boiQueIntent = new Intent(day, BoiQueActivity.class);
            day.startActivity(boiQueIntent);
        } else {
            // Any launch without one of the two actions, including a null action, opens the colour
            // board.
            day.onColorBoardClicked();
        }

        day.refreshHeader();

        // A ready ad shows now, a loading ad shows from its load callback, and in any other state
        // nothing is shown.
        if (RemoteConfigRepository.getInstance().isShowAdOpenAppFirst()) {
            AdAppOpenManager manager = MyApplication.getInstance().getAppOpenManager();
            if (manager != null) {
                if (manager.isAdValid()) {
                    manager.showIfReady();
                } else if (manager.isLoading()) {
                    manager.setOnLoadedCallback(() -> {
                        // The callback clears itself before showing, so a later load does not show
                        // the ad again.
                        manager.setOnLoadedCallback(null);
                        manager.showIfReady();
                    });
                }
            }
        }

    }
}
