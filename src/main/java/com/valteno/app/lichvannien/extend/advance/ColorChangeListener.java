/*
 * Drives the theme color picker. A preview applies a color without saving it. A selection applies
 * it, stores the hex string in SettingsManager and records a color-change event whose callback may
 * request an app review. Dismissal re-applies whatever color the settings hold, so an unsaved
 * preview is undone.
 */
package com.valteno.app.lichvannien.extend.advance;

import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.utils.color.MaterialColor;

/**
 * Represent the {@link ColorPickerDialog.ColorPickerListener}
 * used to handle the color change action from the user.
 */
class ColorChangeListener implements ColorPickerDialog.ColorPickerListener {

    final AdvanceActivity activity;

    ColorChangeListener(AdvanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismissed() {
        activity.applyThemeColorFromSettings();
    }

    @Override
    public void onColorSelected(String color) {
        // Update color theme
        activity.applyColorTheme(MaterialColor.fromHex(color));
        // Persisting here is what lets the chosen color survive onDialogDismissed, which reloads
        // the color from settings.
        SettingsManager.getInstance().setThemeColor(color);

        AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.CHANGE_COLOR_SUCESS,
                (event) -> activity.requestAppReview());
    }

    @Override
    public void onColorPreview(String color) {
        activity.applyColorTheme(MaterialColor.fromHex(color));
    }
}
