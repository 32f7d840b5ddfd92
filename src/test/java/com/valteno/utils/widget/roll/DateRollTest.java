package com.valteno.utils.widget.roll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.valteno.app.lichvannien.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The date rolls of the convert dialog's layout, driven by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class DateRollTest {

    /**
     * Dragging the month roll one item up moves 31 March to April, whose day roll ends at 30; the
     * listener hears nothing while the finger moves and the reached date once the roll has settled.
     */
    @Test
    public void dragReportsTheDateReachedOnceTheRollStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_solar_lunar, null);
        ZVnDateRollView solar = layout.findViewById(R.id.layout_solar_lunar_changing_solar_roll);
        solar.setSelectedDate(2023, 3, 31);
        solar.selectDate(2023, 3, 31, 0);
        List<int[]> heard = new ArrayList<>();
        solar.setChangedListener((y, m, d, leap) -> heard.add(new int[]{y, m, d, leap}));

        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        RollView month = solar.monthRoll;
        View item = month.getViewAdapter().getItem(0, null, null);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int itemHeight = item.getMeasuredHeight();
        drag(month, itemHeight + itemHeight / 4);
        assertEquals(0, heard.size());

        // The scroll handler posts its next step at once, as on a device where time runs on, so
        // the clock is moved a frame before each step.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200; i++) {
            SystemClock.sleep(16);
            if (!looper.isIdle()) looper.runOneTask();
        }
        assertEquals(1, heard.size());
        assertArrayEquals(new int[]{2023, 4, 30, 0}, heard.get(0));
        assertEquals(4, solar.getMonth());
    }

    @Test
    public void theYearAndMonthRollReportsTheMonthReached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZDateView.ZDateViewBuilder builder = new ZDateView.ZDateViewBuilder(activity);
        builder.mode = 2;
        ZDateView yearMonth = new ZDateView(builder);
        List<int[]> heard = new ArrayList<>();
        yearMonth.setChangedListener((y, m, d, silent) -> heard.add(new int[]{y, m, d}));

        yearMonth.monthRoll.setCurrentItem(4);

        assertArrayEquals(new int[]{yearMonth.getYear(), 5, 0}, heard.get(heard.size() - 1));
    }

    private static void drag(View view, int up) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A slow drag, too slow to count as a fling.
        for (int i = 1; i <= 20; i++) {
            SystemClock.sleep(300);
            view.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - up * i / 20f, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - up, 0));
    }
}
