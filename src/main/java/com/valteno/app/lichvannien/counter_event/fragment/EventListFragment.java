/*
 * Shows a one-column list of upcoming reminder events, one of them selected, and keeps the
 * selected row refreshed while the fragment is visible. onCreateView sets up the grouped adapter
 * and starts a LoaderTask for events from today to about a year ahead. On completion,
 * EventLoaderCallback fills events, sorts it, hands it to the adapter and creates the ticker. The
 * lifecycle methods then pause, resume and finally stop that ticker and cancel a pending load.
 */
package com.valteno.app.lichvannien.counter_event.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DebugLog;
import app.util.StringUtils;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.adapter.ReminderEventAdapter;
import com.valteno.app.lichvannien.timing.ClockTicker;
import com.valteno.app.lichvannien.counter_event.CounterEventActivity;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.support.data.ReminderState;
import com.valteno.app.lichvannien.view.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

public class EventListFragment extends BaseFragment {

    private static final String TAG = "m";

    protected RecyclerView recyclerView;
    protected GroupedAdapter adapter;

    /**
     * This is the backing list for the adapter's only section, and selectedIndex is a position
     * both in it and in the adapter.
     */
    ArrayList<ReminderState> events = new ArrayList<>();

    /**
     * Orders events by their solar date as a yyyyMMdd integer, so numeric order is date order.
     */
    final Comparator<ReminderState> eventComparator = (e1, e2) -> e1.event.solar_yyyyMMdd()
            - e2.event.solar_yyyyMMdd();

    ClockTicker ticker;

    int selectedIndex = 0;

    private LoaderTask<String, List<ReminderState>> loadTask;
    private EventListFragment.TaskCallback<String, List<ReminderState>> loadCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_common_recyclerview, null);

        v.setBackgroundColor(Color.parseColor("#FFF1F1F1"));

        CounterEventActivity activity = (CounterEventActivity) getLifecycleActivity();
        String path = activity.getSchemePath();

        DebugLog.logDebugErrorTagged(TAG, "path: " + path);

        recyclerView = v.findViewById(R.id.common_recyclerview);

        adapter = new GroupedAdapter();

        // Tapping the selected item advances its state; tapping another item moves the selection to it
        adapter.addDelegate(new ReminderEventAdapter((holder, data) -> {
            int adapterPosition = holder.getBoundPosition();
            if (adapterPosition == selectedIndex) {
                data.advance();
                // The state is passed as the change payload, so the adapter can rebind only that
                // part of the row.
                adapter.notifyItemChanged(selectedIndex, data.getState());
            } else {
                // The old selection is flipped back with toggle(true) and the new one is set with
                // toggle(false), the same flags the loader gives to unselected and selected items.
                events.get(selectedIndex).toggle(true);
                adapter.notifyItemChanged(selectedIndex);

                data.toggle(false);

                selectedIndex = holder.getBoundPosition();
                adapter.notifyItemChanged(selectedIndex);
            }
        }));

        adapter.setSpanCount(1);

        recyclerView.setAdapter(adapter);

        // Span count 1 matches adapter.setSpanCount(1).
        GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 1, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());

        recyclerView.setLayoutManager(layoutManager);

        // The fragment keeps this callback in a field because LoaderTask holds it only through a
        // weak reference.
        loadCallback = new EventLoaderCallback(this, path, activity);

        // Events are loaded from today up to the day before the same date next year
        Calendar calendar = GregorianCalendar.getInstance();

        // from is today as an eight-digit yyyyMMdd string, with Calendar's 0-based month shifted
        // up by 1.
        String from = StringUtils.format("%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        // Day minus one relies on the lenient calendar: a day of 1 becomes 0, which rolls back to
        // the last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);

        String to = StringUtils.format("%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        loadTask = new LoaderTask<>(loadCallback);
        loadTask.execute(from, to);

        activity.showLoading();

        return v;
    }

    @Override
    public void onDestroyView() {
        if (ticker != null) {
            ticker.stop();
            ticker = null;
        }

        if (loadTask != null &&
                !loadTask.isCancelled()) {
            // A cancelled AsyncTask skips onPostExecute, so the callback does not touch the
            // adapter after the view is gone.
            loadTask.cancel(true);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Only stops the ticker and keeps it, so onResume can start it again. onDestroyView both
        // stops and drops it.
        if (ticker != null) {
            ticker.stop();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ticker != null) {
            ticker.start();
        }
    }

    @Override
    protected void saveInstanceState(Bundle p_savedInstanceState) {

    }

    /**
     * Runs a TaskCallback's run on AsyncTask's background thread and then its onComplete with the
     * result on the main thread. If the callback has been garbage collected, doInBackground
     * returns null and onPostExecute does nothing.
     */
    public static class LoaderTask<P, R> extends AsyncTask<P, Void, R> {

        private WeakReference<TaskCallback<P, R>> callbackRef;

        private LoaderTask(TaskCallback<P, R> callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        protected R doInBackground(P... params) {
            TaskCallback<P, R> callback = callbackRef.get();
            return callback != null
                    ? callback.run(params)
                    : null;
        }

        @Override
        protected void onPostExecute(R r) {
            TaskCallback<P, R> callback = callbackRef.get();
            if (callback != null) {
                callback.onComplete(r);
            }
        }
    }

    public interface TaskCallback<P, R> {
        R run(P... params);

        void onComplete(R r);
    }
}
