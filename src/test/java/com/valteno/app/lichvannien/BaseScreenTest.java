/*
 * Opens the day screen under Robolectric and checks two things it gets from its base activity:
 * after an interstitial, the back key brings up an exit confirmation whose OK button finishes the
 * screen, and the palette button's colour picker saves the chosen colour and repaints the screen.
 * Both tests close the dialog the screen opens at start, then read the current one from the
 * activity's dialog field.
 */
package com.valteno.app.lichvannien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.valteno.app.lichvannien.calendar.CalendarDay;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.app.lichvannien.view.ConfirmDialog;
import com.valteno.utils.ads.AdConfig;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.color.MaterialColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What BaseActivity gives every screen, on the day screen: the exit confirmation and the theme
 * colour picker.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /**
     * Idles the main looper after setup so work posted while the screen was created has run before
     * a test inspects it.
     */
    private static CalendarDay openDayScreen() {
        CalendarDay day = Robolectric.buildActivity(CalendarDay.class).setup().get();
        idleMainLooper();
        return day;
    }

    @Test
    public void leavingTheDayScreenAsksForConfirmationAfterTheAd() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported as connected Wi-Fi before the screen opens, so any connectivity
        // check made at start or while loading ads sees a connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CalendarDay day = openDayScreen();
        day.dismissDialog();
        // Ads are off for a user's first sessions; this user is past them, and an interstitial
        // is loaded.
        for (int session = 0; session < 5; session++) {
            // Each call counts one more session; the loop ends once ads stop being disabled, after
            // at most five rounds.
            AdManager.getInstance().incrementActiveCounter();
            if (!AdManager.getInstance().isAdsDisabled()) {
                break;
            }
        }
        // The remote config names an interstitial partner (the app's own default names none).
        AdConfig config = new AdConfig();
        config.setInterstitialPartners(new String[]{"admob"});
        AdManager.getInstance().applyConfig(config);
        // With the ad rate at 1.0, the default interstitial is loaded and the looper idled so the
        // load completes before readiness is asserted.
        AdManager.getInstance().setMainAdRate(1.0);
        AdManager.getInstance().loadDefaultInterstitial();
        idleMainLooper();
        assertTrue(AdManager.getInstance().isInterstitialReady());

        // Idling after the back key runs what the press posted, so the confirmation is up when it
        // is checked.
        day.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleMainLooper();

        // The ad closed; before the app goes, it asks.
        assertFalse(day.isFinishing());
        ConfirmDialog dialog = (ConfirmDialog) day.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("Bạn có chắc chắn muốn thoát ứng dụng không?",
                ((TextView) dialog.findViewById(R.id.dialog_confirm_text)).getText().toString());
        Button leave = dialog.findViewById(R.id.dialog_confirm_ok);
        assertEquals("Thoát", leave.getText().toString());
        assertEquals("Tiếp tục", ((Button) dialog.findViewById(R.id.dialog_confirm_cancel)).getText().toString());

        leave.performClick();

        assertTrue(day.isFinishing());
    }

    @Test
    public void theColourPickerChangesTheThemeColour() {
        CalendarDay day = openDayScreen();
        // The first start offers the picker by itself; here it is opened from the palette button.
        day.dismissDialog();
        day.findViewById(R.id.calendar_im_color_board).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) day.dialog;
        assertTrue(picker.isShowing());

        GridView swatches = picker.findViewById(R.id.dialog_color_picker_grid);
        // Clicking grid position 0 picks the first swatch, which the assertions below expect to be
        // the REDS palette; OK then applies it and closes the picker.
        swatches.performItemClick(null, 0, 0);
        picker.findViewById(R.id.dialog_color_picker_bt_ok).performClick();

        assertFalse(picker.isShowing());
        // The stored theme colour is the palette's primary hex, while the lunar panel's background
        // takes the palette's colour at index 2.
        assertEquals(MaterialColor.REDS.getPrimaryHex(), SettingsManager.getInstance().getThemeColor());
        assertEquals(MaterialColor.REDS.getColor(2),
                ((ColorDrawable) day.findViewById(R.id.calendar_lunar).getBackground()).getColor());
    }
}
