/*
 * Handles colour picker callbacks for the calendar day screen, and after a choice or a dismissal
 * shows a notice telling the user where to pick the colour again. A preview only recolours the
 * screen. A selection also saves the hex value to settings. A dismissal re-applies the saved
 * colour, which replaces any preview.
 */
package com.valteno.app.lichvannien.calendar;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.utils.color.MaterialColor;

class ColorPickerHintListener implements ColorPickerDialog.ColorPickerListener {
    final CalendarDay day;

    ColorPickerHintListener(CalendarDay day) {
        this.day = day;
    }


    @Override
    public void onDialogDismissed() {
        // Reading the colour back from settings drops a colour that was only previewed.
        day.applyThemeColorFromSettings();
        MyApplication.showNotice("Bạn có thể chọn lại màu sắc khi bấm vào nút bảng màu trên màn góc phải hình chính");
    }

    @Override
    public void onColorSelected(String value) {
        MaterialColor color = MaterialColor.fromHex(value);
        day.applyColorTheme(color);
        // Persisting the hex string lets the choice outlive the dialog; previews skip this step.
        SettingsManager.getInstance().setThemeColor(value);

        MyApplication.showNotice("Bạn có thể chọn lại màu sắc khi bấm vào nút bảng màu trên màn góc phải hình chính");
    }

    @Override
    public void onColorPreview(String value) {
        // Recolours only and stores nothing, so the next read from settings restores the saved
        // colour.
        MaterialColor color = MaterialColor.fromHex(value);
        day.applyColorTheme(color);
    }
}
