/*
 * Fragment that shows a RecyclerView backed by a GroupedAdapter in a one-column vertical grid and
 * registers itself as the page with its host SupportPageActivity. The cast to SupportPageActivity
 * means the fragment must be hosted by that activity or a subclass.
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
import com.valteno.app.lichvannien.view.BaseFragment;

public class SupportPageFragment extends BaseFragment {

    protected View rootView;
    protected RecyclerView recyclerView;
    protected GroupedAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((SupportPageActivity) getLifecycleActivity()).setPage(this);
        // Inflating with a null parent means the root's layout params are not resolved against any
        // container.
        rootView = inflater.inflate(R.layout.layout_support_page, null);
        recyclerView = rootView.findViewById(R.id.support_page_recyclerview);

        adapter = new GroupedAdapter();
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        // The adapter's span size lookup decides how much of the single column each item spans.
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

    /**
     * Nothing is saved for recreation.
     */
    @Override protected void saveInstanceState(Bundle argument) { }
}
