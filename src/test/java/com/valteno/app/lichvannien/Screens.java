package com.valteno.app.lichvannien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.calendar.CalendarDay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: starting the app as the launcher does, waiting for work done on
 * other threads, and finding what a screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Idles the main looper until done holds (work on other threads posts back to it), then once
     * more; fails with what if it does not hold within about ten seconds.
     */
    public static void await(String what, BooleanSupplier done) {
        await(what, 0, done);
    }

    /** The same, moving the clock on by clockStepMs each round, for what is posted with a delay. */
    public static void await(String what, long clockStepMs, BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            if (clockStepMs > 0) SystemClock.sleep(clockStepMs);
            idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idleMainLooper();
        assertTrue(what, done.getAsBoolean());
    }

    /** The intent the system starts the launcher entry with. */
    public static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The launcher entry started as the widget starts it, on the given day. */
    public static CalendarDay dayScreen(int day, int month, int year) {
        return start(launchIntent().putExtra("day", day).putExtra("month", month).putExtra("year", year));
    }

    /**
     * Starts the launcher entry as the system would and returns the screen it hands over to,
     * created.
     */
    public static CalendarDay start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.isFinishing());
        return next(main, CalendarDay.class);
    }

    /** The screen the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idleMainLooper();
        return screen;
    }

    /** Waits until the screen shows the text, for work done on another thread. */
    public static View waitForText(Activity activity, String text) {
        await("shows " + text, () -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view under root whose text is the given one. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that holds the given view. */
    public static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The list's row at the position, the list laid out first. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Row position's view in a list, bound through the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static View bindRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
