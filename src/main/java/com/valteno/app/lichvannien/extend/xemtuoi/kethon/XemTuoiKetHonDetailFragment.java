/*
 * Shows the sorted compatibility candidates in a vertical RecyclerView. On view creation it
 * registers with XemTuoiKetHonActivity, which later calls showResults with each new list.
 * showResults refills the list given to MatchDetailAdapter in place and tells the adapter to
 * redraw.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.adapter.MatchDetailAdapter;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.model.MatchYearDetails;
import com.valteno.app.lichvannien.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class XemTuoiKetHonDetailFragment extends BaseFragment {
    private View rootView;
    private XemTuoiKetHonActivity activity;

    private RecyclerView recyclerView;

    private MatchDetailAdapter adapter;
    /**
     * This list is given to the adapter at creation; showResults clears and refills this same list
     * rather than assigning a new one.
     */
    private ArrayList<MatchYearDetails> items;

    @Override
    protected void saveInstanceState(Bundle savedInstanceState) {

    }

    private void bindActivity(@NonNull XemTuoiKetHonActivity activity) {
        this.activity = activity;
        this.activity.setDetailFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration must happen before any showCompatibility call; otherwise that call finds no
        // detail fragment.
        bindActivity(((XemTuoiKetHonActivity) getLifecycleActivity()));

        rootView = inflater.inflate(R.layout.layout_xemtuoi_kethon_detail, null);

        items = new ArrayList<>();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.xemtuoi_kethon_detail_recyclerview);
        adapter = new MatchDetailAdapter(activity, R.layout.item_xemtuoi_kethon_detail, items);

        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

    public void showResults(@NonNull List<MatchYearDetails> matchList) {
        // Scrolling to position 0 first makes the new list start from its best match.
        recyclerView.scrollToPosition(0);
        items.clear();
        items.addAll(matchList);

        // A full notify redraws every row, since all of the list's contents may have changed.
        adapter.notifyDataSetChanged();
    }
}
