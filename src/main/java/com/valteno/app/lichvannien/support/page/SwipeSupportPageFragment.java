/*
 * Variant of the support page that wraps its RecyclerView in a ZSwipeRefreshLayout and registers
 * itself with the host SupportPageActivity as the swipe page. A pull-to-refresh calls toggle on
 * the Selectable held in callback. Swiping is enabled when the view is created only if that
 * Selectable exists and reports itself selected, and nothing shown here updates that afterwards.
 */
package com.valteno.app.lichvannien.support.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.support.page.paging.Selectable;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.ZSwipeRefreshLayout;

import java.lang.ref.WeakReference;

public class SwipeSupportPageFragment extends BaseFragment {

    protected View rootView;
    protected RecyclerView recyclerView;
    protected GroupedAdapter adapter;
    protected ZSwipeRefreshLayout swipeLayout;

    /**
     * The Selectable is held weakly, so this fragment does not keep it alive; the reference may be
     * null or cleared, and both cases are checked before use.
     */
    protected WeakReference<Selectable> callback;

    private void onRefresh() {
        // Does nothing when no callback is set or when its referent has been collected.
        if (callback != null && callback.get() != null) {
            callback.get().toggle();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((SupportPageActivity) getLifecycleActivity()).setSwipePage(this);
        rootView = inflater.inflate(R.layout.layout_support_page_swiperefresh, null);

        swipeLayout = rootView.findViewById(R.id.support_page_swiperefresh_swipe_layout);
        // The four colors that the refresh spinner cycles through.
        swipeLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green, R.color.google_red, R.color.google_yellow);

        swipeLayout.setOnRefreshListener(this::onRefresh);
        Selectable selectable = callback != null ? callback.get() : null;
        // Swiping is disabled when there is no callback, when the referent is gone, or when the
        // Selectable is not selected.
        swipeLayout.setEnabled(selectable != null && selectable.isSelected());

        recyclerView = rootView.findViewById(R.id.support_page_swiperefresh_recyclerview);

        adapter = new GroupedAdapter();
        recyclerView.setAdapter(adapter);

        // Same one-column grid as SupportPageFragment, with the adapter's span size lookup
        // deciding each item's span.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

    /**
     * Nothing is saved for recreation.
     */
    @Override protected void saveInstanceState(Bundle argument) { }
}
