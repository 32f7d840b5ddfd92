/*
 * Shows the detail page as a vertical RecyclerView of candidate groups. The fragment owns the
 * backing list and refills it in place whenever the activity calls showItems. On view creation it
 * registers with the host XongdatActivity so the activity can reach it.
 */
package com.valteno.app.lichvannien.extend.xongdat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.xongdat.adapter.XongdatDetailAdapter;
import com.valteno.app.lichvannien.extend.xongdat.model.XongdatDetailGroup;
import com.valteno.app.lichvannien.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class XongdatDetailFragment extends BaseFragment {

    /**
     * The adapter is given this same list object. showItems therefore changes its contents rather
     * than replacing it, which keeps the adapter showing the current data.
     */
    private ArrayList<XongdatDetailGroup> items;
    private View rootView;
    private RecyclerView recyclerView;
    private XongdatDetailAdapter adapter;
    private XongdatActivity activity;

    private void attachActivity(@NonNull XongdatActivity xongdatActivity) {
        this.activity = xongdatActivity;
        this.activity.setDetailFragment(this);
    }

    @Override
    protected void saveInstanceState(Bundle bundle) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be a XongdatActivity.
        attachActivity((XongdatActivity) getLifecycleActivity());
        rootView = inflater.inflate(R.layout.layout_xongdat_detail, null);

        items = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.xongdat_detail_recyclerview);
        adapter = new XongdatDetailAdapter(activity, R.layout.item_xongdat_detail, items);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

    /**
     * Uses recyclerView and the list, so onCreateView must have run first. It scrolls back to the
     * top, replaces every item, then tells the adapter to rebind all rows.
     */
    public void showItems(@NonNull List<XongdatDetailGroup> items) {
        recyclerView.scrollToPosition(0);
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
