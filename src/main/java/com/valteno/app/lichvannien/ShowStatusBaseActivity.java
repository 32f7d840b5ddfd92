/*
 * Base activity for screens that draw under the status bar. onCreate picks a window mode by SDK
 * level and records whether the status bar is translucent. After each setContentView by layout ID,
 * the header_layout_status_bar spacer is either sized to the status bar height and painted with a
 * theme-color gradient, or collapsed to zero height.
 */
package com.valteno.app.lichvannien;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util.DebugLog;
import app.util.ui.StatusBarHelper;

import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.utils.color.MaterialColor;

public abstract class ShowStatusBaseActivity extends BaseActivity {

    /**
     * True on KitKat and later, where content extends under the status bar and the spacer makes
     * room. False on older versions, which hide the status bar entirely.
     */
    private boolean statusBarTranslucent;

    /**
     * If status bar is enabled, append height to header view to show status bar
     */
    private void applyStatusBarHeight() {

        try {
            FrameLayout statusBarView = findViewById(R.id.header_layout_status_bar);
            // Layouts without this spacer are left untouched.
            if (statusBarView == null) return;

            // setup screen with full size, need get status bar height
            if (statusBarTranslucent) {
                int statusHeight = StatusBarHelper.getStatusBarHeight(this);
                DebugLog.logErrorTagged(this.getClass().getSimpleName(), "statusHeight: " + statusHeight);

                // LinearLayout.LayoutParams assume the spacer's parent is a LinearLayout. Any
                // Throwable, including a background that is not a GradientDrawable, ends the
                // method silently, possibly after the height was already changed.
                statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));

                // change color
                GradientDrawable gradientDrawable = (GradientDrawable) statusBarView.getBackground();
                if (gradientDrawable != null) {
                    int[] col = getStatusBarGradientColors();
                    MyApplication.applyGradient(gradientDrawable, col[0], col[1]);
                }
            } else {
                statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0));
            }
        } catch (Throwable err) {
        }
    }

    /**
     * Get list colors for gradient or status bar
     *
     * @return colors
     */
    protected int[] getStatusBarGradientColors() {
        String themeColor = SettingsManager.getInstance().getThemeColor();


        MaterialColor color = MaterialColor.fromHex(themeColor);
        int col1 = color.getColorWithAlpha(7, "80");
        // The second stop is fully transparent, so the top-to-bottom gradient fades from the theme
        // color to nothing.
        int col2 = Color.parseColor("#00000000");

        return new int[]{col1, col2};
    }

    @Override
    public void applyColorTheme(MaterialColor themeColor) {
        // The given themeColor is never forwarded; super always receives null.
        super.applyColorTheme(null); // don't change status bar background color
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags are set before super.onCreate, and requestWindowFeature must come before
        // any content is set, so this block cannot move later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.parseColor("#00000000"));
            statusBarTranslucent = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // transparent status bar
            statusBarTranslucent = true;
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    , WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarTranslucent = false;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * need apply status bar after set content view
     *
     * @param layoutResID layout resource ID
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so findViewById can find the spacer in the new layout; only this
        // layout-ID overload does it.
        applyStatusBarHeight();
    }
}
