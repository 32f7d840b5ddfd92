/*
 * Handles colour picker callbacks for the calendar day screen. A preview recolours the screen
 * without saving. A selection recolours it, stores the hex value in settings and records a
 * colour-change event for the app review flow. A dismissal re-applies the colour stored in
 * settings.
 */
package com.valteno.app.lichvannien.calendar;

import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.utils.color.MaterialColor;

class DayColorListener implements ColorPickerDialog.ColorPickerListener {
    final CalendarDay day;

    DayColorListener(CalendarDay day) {
        this.day = day;
    }

    @Override
    public void onDialogDismissed() {
        // Khôi phục màu theo cài đặt đã lưu
        day.applyThemeColorFromSettings();
    }

    @Override
    public void onColorSelected(String value) {
        MaterialColor color = MaterialColor.fromHex(value);
        day.applyColorTheme(color);

        SettingsManager.getInstance().setThemeColor(value);

        // When the review manager invokes this callback, the prompt type it passes is ignored and
        // the screen's own review request is used.
        AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.CHANGE_COLOR_SUCESS,
                promptType -> day.requestAppReview());
    }

    @Override
    public void onColorPreview(String value) {
        MaterialColor color = MaterialColor.fromHex(value);
        // Not saved, so a later dismissal restores the stored colour.
        day.applyColorTheme(color);
    }
}
