/*
 * Overview page fragment with a pull-to-refresh list. When its view is created it registers with
 * the hosting MultiFragmentActivity to get the subclass OverviewCallback. It then wires refresh
 * gestures and item taps to that callback and calls onViewReady so loading can begin. Content
 * arrives through setItems, which refills the list shared with the adapter, ends the refresh and
 * hides the activity's progress layout.
 */
package com.valteno.app.lichvannien.multifragment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.multifragment.MultiFragmentActivity;
import com.valteno.app.lichvannien.multifragment.fragment.adapter.MultiFragmentOverviewRecyclerAdapter;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.ZSwipeRefreshLayout;

import java.util.ArrayList;

public class OverviewFragment extends BaseFragment {

    protected View rootView;
    protected RecyclerView recyclerView;
    protected MultiFragmentOverviewRecyclerAdapter adapter;

    protected ZSwipeRefreshLayout swipeRefreshLayout;

    protected ArrayList<Object> items;

    protected MultiFragmentActivity activity;
    protected OverviewCallback callback;

    private void attach(@NonNull MultiFragmentActivity context) {
        activity = context;
        this.activity.setOverviewFragment(this);
    }

    public boolean shouldRefresh(){
        // False when no callback is set; otherwise the callback decides whether the list shows as
        // refreshing.
        return callback != null && callback.isRefreshing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Comes first so that callback is set before the refresh state, the click listener and
        // onViewReady below read it. The host must be a MultiFragmentActivity.
        attach((MultiFragmentActivity) getLifecycleActivity());

        rootView = inflater.inflate(R.layout.layout_list_overview, null);

        // A new list on each view creation, handed to the new adapter, so items from an earlier
        // view are not kept.
        items = new ArrayList<>();

        swipeRefreshLayout = rootView.findViewById(R.id.multifragment_list_overview_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (callback != null) {
                callback.onRefresh();
            }
        });
        // swipeRefreshLayout must be found before this call, since setRefreshing uses it.
        setRefreshing(shouldRefresh());

        recyclerView = rootView.findViewById(R.id.multifragment_list_overview_recyclerview);
        adapter = new MultiFragmentOverviewRecyclerAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setItemClickListener((item) -> {
            if (callback != null) {
                callback.onItemClick(item);
            }
        });

        if (callback != null) {
            // Called last, once the adapter and listeners exist, so the callback may call setItems
            // right away.
            callback.onViewReady();
        }

        return rootView;
    }

    public void setCallback(OverviewCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void saveInstanceState(Bundle saveInstanceState) {

    }

    /**
     * The swipe gesture is enabled only while refreshing: false also turns off pull-to-refresh,
     * and true turns it back on.
     */
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
        swipeRefreshLayout.setEnabled(isRefreshing);
    }

    public void setItems(ArrayList<Object> content) {
        // A null list leaves the items, the spinner and the progress layout as they are.
        if (content == null) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);

        items.clear();
        items.addAll(content);
        adapter.notifyDataSetChanged();

        // Ends the refresh and hides the activity progress that MultiFragmentActivity shows at
        // creation.
        finishRefresh();
    }

    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);

        // Needs onCreateView to have run, since swipeRefreshLayout and activity are set there.
        activity.hideProgress();
    }

    /**
     * Implemented by MultiFragmentActivity subclasses through createOverviewCallback.
     */
    public interface OverviewCallback {
        void onViewReady();
        void onRefresh();
        void onItemClick(Object item);
        boolean isRefreshing();
    }
}
