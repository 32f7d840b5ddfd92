package app.util.ui;

import android.app.Activity;

public final class StatusBarHelper {

    /**
     * The height of the system status bar in pixels, read from the framework's status_bar_height
     * dimension; 0 when the framework has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
