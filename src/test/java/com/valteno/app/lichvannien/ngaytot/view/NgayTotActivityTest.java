package com.valteno.app.lichvannien.ngaytot.view;

import static com.valteno.app.lichvannien.Screens.bindRow;
import static com.valteno.app.lichvannien.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.utils.widget.roll.RollView;
import com.valteno.utils.widget.roll.ZSimpleRollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The good-day finder: a job and a time span list the good days with their stars, and a day opens
 * its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class NgayTotActivityTest {

    @Before
    public void setUp() {
        // The search runs where the test can wait for it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void roll(NgayTotActivity activity, int rollId, int item) {
        ((RollView) ((ViewGroup) activity.findViewById(rollId)).getChildAt(0)).setCurrentItem(item);
        idleMainLooper();
    }

    @Test
    public void listsTheGoodDaysOfAJobInNextMonthAndOpensOne() {
        NgayTotActivity activity = Robolectric.buildActivity(NgayTotActivity.class).setup().get();
        idleMainLooper();
        roll(activity, R.id.ngaytot_roll_job_type, 0);  // Xuất Hành
        roll(activity, R.id.ngaytot_roll_duration, 1);  // Tháng sau

        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        int month = next.get(Calendar.MONTH) + 1, year = next.get(Calendar.YEAR);
        assertEquals("(1/" + month + "/" + year + " ~ " + next.getActualMaximum(Calendar.DAY_OF_MONTH) + "/" + month + "/" + year + ")",
                text(activity, R.id.ngaytot_tv_duration));

        RecyclerView list = activity.findViewById(R.id.ngaytot_recyclerview);
        int days = list.getAdapter().getItemCount();
        assertTrue(days > 0);
        assertEquals("Tìm thấy " + days + " Ngày Tốt để Xuất Hành", text(activity, R.id.ngaytot_tv_result));
        boolean starred = false;
        for (int i = 0; i < days; i++) {
            View row = bindRow(list, i);
            assertTrue(text(row, R.id.item_ngaytot_overview_tv_solar).endsWith(" Tháng " + month + ", " + year));
            starred |= row.findViewById(R.id.item_ngaytot_overview_im_star_1).getVisibility() == View.VISIBLE;
        }
        assertTrue(starred);

        list.getChildAt(0).performClick();
        idleMainLooper();
        assertEquals("Xuất Hành", text(activity, R.id.ngaytot_detail_tv_job_type));
        assertEquals(text(bindRow(list, 0), R.id.item_ngaytot_overview_tv_solar), text(activity, R.id.ngaytot_detail_tv_solar));
        RecyclerView details = activity.findViewById(R.id.ngaytot_detail_recyclerview);
        assertTrue(details.getAdapter().getItemCount() >= 6);
    }

    /**
     * Rolls moved on while a search runs end where the user stopped them, with those results.
     */
    @Test
    public void rollsMovedDuringASearchKeepTheItemStoppedOn() {
        TestScheduler search = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> search);
        NgayTotActivity activity = Robolectric.buildActivity(NgayTotActivity.class).setup().get();
        roll(activity, R.id.ngaytot_roll_job_type, 0);
        roll(activity, R.id.ngaytot_roll_job_type, 1);  // Khởi Công
        roll(activity, R.id.ngaytot_roll_duration, 2);  // 3 Tháng tới
        for (int i = 0; i < 3; i++) {
            search.triggerActions();
            idleMainLooper();
        }

        assertTrue(text(activity, R.id.ngaytot_tv_result).endsWith(" để Khởi Công"));
        assertEquals(1, ((ZSimpleRollView) activity.findViewById(R.id.ngaytot_roll_job_type)).getCurrentInt());
        assertEquals(2, ((ZSimpleRollView) activity.findViewById(R.id.ngaytot_roll_duration)).getCurrentInt());
    }
}
