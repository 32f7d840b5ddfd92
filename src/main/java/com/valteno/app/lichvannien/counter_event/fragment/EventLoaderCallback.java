/*
 * Loads the countdown events for a date range and applies them to an EventListFragment. run is
 * called off the main thread: it reads events from ReminderCache, wraps each in a ReminderState
 * and may preselect the one matching slug. onComplete runs on the main thread: it replaces the
 * fragment's list, sorts it, rebinds the adapter and starts a ClockTicker that refreshes the
 * selected row.
 */
package com.valteno.app.lichvannien.counter_event.fragment;

import android.text.TextUtils;

import com.valteno.app.lichvannien.timing.ClockTicker;
import com.valteno.app.lichvannien.counter_event.CounterEventActivity;
import com.valteno.app.lichvannien.data.ReminderCache;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.app.lichvannien.scheme.FeatureHost;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.app.lichvannien.support.data.ReminderState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class EventLoaderCallback implements EventListFragment.TaskCallback<String, List<ReminderState>> {
    final String slug;
    final CounterEventActivity activity;
    final EventListFragment owner;

    EventLoaderCallback(EventListFragment owner, String slug, CounterEventActivity activity) {
        this.owner = owner;
        this.slug = slug;
        this.activity = activity;
    }

    @Override
    public List<ReminderState> run(String... params) {
        // Expects exactly the from and to date strings that onCreateView passes, and any other
        // argument count yields null.
        if (params == null || params.length != 2)
            return null;

        String fromDate = params[0];
        String toDate = params[1];

        List<ReminderEvent> eventList = ReminderCache.getInstance().getCountdownEvents(fromDate, toDate);

        List<ReminderState> result = new ArrayList<>();

        // Only preselect the event named by the slug when opened through the counter event host
        boolean markSelected = !TextUtils.isEmpty(slug) &&
                FeatureHost.COUNTER_EVENT.host.equals(activity.getSchemeHost());

        for (int i = 0; i < eventList.size(); i++) {
            ReminderEvent event = eventList.get(i);

            // The flag is false for the selected item and true for all others, so by default the
            // first event is selected.
            boolean highlight = i != 0;

            if (markSelected &&
                    slug.equals(event.slug)) {
                owner.selectedIndex = i;
                highlight = false;

                // When the match is not the first event, the first one, which was added earlier as
                // selected, is flipped back to unselected.
                if (i != 0)
                    result.get(0).toggle(true);
            }

            result.add(ReminderState.of(event, highlight));
        }

        return result;
    }

    @Override
    public void onComplete(List<ReminderState> result) {
        List<ListUpdateDispatcher> sections = new ArrayList<>();

        owner.events.clear();
        owner.events.addAll(result);
        Collections.sort(owner.events, owner.eventComparator);

        // All events go into one section of the grouped adapter.
        sections.add(new ListUpdateDispatcher(owner.events));
        owner.adapter.setSections(sections);
        owner.adapter.notifyDataSetChanged();

        owner.ticker = new ClockTicker();
        // Each tick rebinds only the selected row with payload true, and runOnUiThread moves that
        // update onto the main thread.
        owner.ticker.addListener((year, month, day, hour, minute, second) ->
                activity.runOnUiThread(() -> owner.adapter.notifyItemChanged(owner.selectedIndex,
                        true)));

        owner.ticker.start();

        activity.hideLoading();
    }
}
