/*
 * Drives two counter screens under Robolectric by building each activity from the intent extras a
 * deep link would carry, then reading the views it fills. The day counter is set through its date
 * rolls and checked on the difference it shows. The countdown list is awaited and given a size so
 * its rows exist, then checked on its titles and on which row is expanded.
 */
package com.valteno.app.lichvannien.counter_event;

import static com.valteno.app.lichvannien.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.utils.widget.roll.ZSimpleRollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CounterEventTest {

    @Test
    public void counterGivesTheDaysFromASolarToALunarDate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
                .putExtra("host", "dem-xuoi-dem-nguoc");
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        // Runs the tasks that setup posted to the main looper, so the rolls are ready before the
        // test sets them.
        idleMainLooper();

        ((ZVnDateRollView) activity.findViewById(R.id.counter_roll_from_date)).setDate(2024, 1, 1, 0);
        // To: the lunar 1/1/2024, which is 10/2/2024.
        ((ZSimpleRollView) activity.findViewById(R.id.counter_roll_to_calendar_type)).setSelection(1, 1);
        ((ZVnDateRollView) activity.findViewById(R.id.counter_roll_to_date)).setDate(2024, 1, 1, 0);

        // From 1/1/2024 to 10/2/2024 is the 31 days of January plus 9, which makes 40 days; the
        // month and day fields split this as 1 month (to 1/2) and 9 days.
        assertEquals("+40 ngày", ((TextView) activity.findViewById(R.id.counter_tv_day_detail)).getText().toString());
        assertEquals("01", ((TextView) activity.findViewById(R.id.counter_tv_month)).getText().toString());
        assertEquals("09", ((TextView) activity.findViewById(R.id.counter_tv_day)).getText().toString());
    }

    @Test
    public void countdownListsTheComingEventsWithTheLinkedOneSelected() throws Exception {
        // As DeepLinkRouter opens zglichvanien://counter-event/quoc-khanh.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CounterEventActivity.class)
                .putExtra("host", "counter-event").putExtra("path", "quoc-khanh");
        CounterEventActivity activity = Robolectric.buildActivity(CounterEventActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.common_recyclerview);
        await("events listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Robolectric lays nothing out on its own, and RecyclerView creates child rows only during
        // layout. The 8000-pixel height lets every listed event become a child, so the loop below
        // sees them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);

        // The events with a countdown (the monthly days have none) that come within a year.
        List<String> titles = new ArrayList<>();
        String selected = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.item_reminder_event_tv_title)).getText().toString();
            titles.add(title);
            // A row counts as selected when its big panel is visible; if several were visible, the
            // last one read would be kept.
            if (row.findViewById(R.id.item_reminder_event_big).getVisibility() == View.VISIBLE) {
                selected = title;
            }
        }
        // Compared as sets, so the list's order is not checked and a title shown twice would still
        // pass.
        assertEquals(new HashSet<>(Arrays.asList("Tết Nguyên Đán", "Rằm tháng Giêng", "Giỗ Tổ Hùng Vương",
                "Tết Trung Thu", "Tết Dương Lịch", "Quốc tế Lao động", "Quốc Khánh", "Nhà giáo Việt Nam")),
                new HashSet<>(titles));
        assertEquals("Quốc Khánh", selected);
    }
}
