/*
 * Builds one page of the rich-info overview pager: a single-column vertical RecyclerView whose
 * grouped adapter renders sections. The host RichInfoOverViewActivity builds those sections for
 * this page's topic position. The position arrives through the arguments bundle that newInstance
 * sets. Tapping an icon or banner row opens the detail screen for that item.
 */
package com.valteno.app.lichvannien.richinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.adapter.BannerTextDelegate;
import com.valteno.app.lichvannien.adapter.IconTextAdapter;
import com.valteno.app.lichvannien.adapter.InfoOverviewAdapter;
import com.valteno.app.lichvannien.adapter.SectionTitleDelegate;
import com.valteno.app.lichvannien.adapter.SingleTextAdapter;
import com.valteno.app.lichvannien.richinfo.RichInfoDetailActivity;
import com.valteno.app.lichvannien.richinfo.RichInfoOverViewActivity;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.app.lichvannien.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RichInfoPageFragment extends BaseFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private ArrayList<Object> items;
    private GroupedAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root gets no layout params from container and is not attached
        // here; the fragment system attaches it later.
        rootView = inflater.inflate(R.layout.layout_support_page, null);

        items = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.support_page_recyclerview);

        adapter = new GroupedAdapter();
        adapter.addDelegate(new SingleTextAdapter());
        // Both click handlers open RichInfoDetailActivity with INFO_ID and INFO_REF. Both pass the
        // item's info id and topic ref.
        // Interaction is recorded only when the host is a BaseActivity.
        adapter.addDelegate(new IconTextAdapter((viewHolder, item) -> {
            FragmentActivity activity = getLifecycleActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) getLifecycleActivity()).recordUserInteraction();
            }

            Intent i = new Intent(activity, RichInfoDetailActivity.class);
            i.putExtra("INFO_ID", item.getInfoId());
            i.putExtra("INFO_REF", item.getTopicRef());
            startActivity(i);
        }));
        adapter.addDelegate(new BannerTextDelegate((viewHolder, item) -> {
            FragmentActivity activity = getLifecycleActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) getLifecycleActivity()).recordUserInteraction();
            }

            Intent i = new Intent(activity, RichInfoDetailActivity.class);
            i.putExtra("INFO_ID", item.getInfoId());
            i.putExtra("INFO_REF", item.getTopicRef());
            startActivity(i);
        }));
        adapter.addDelegate(new SectionTitleDelegate());
        adapter.addDelegate(new InfoOverviewAdapter());

        // getArguments is null unless arguments were set, as newInstance does; a missing
        // TOPIC_POSITION reads as 0.
        int position = getArguments().getInt("TOPIC_POSITION", 0);
        // The cast requires the host to be a RichInfoOverViewActivity, which builds the section
        // list for this tab position.
        List<ListUpdateDispatcher> sections = ((RichInfoOverViewActivity) getLifecycleActivity()).buildItems(position);

        adapter.setSections(sections);
        recyclerView.setAdapter(adapter);

        // A one-column grid with the adapter's span lookup lays every row across the full width.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        mLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(mLayoutManager);

        adapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    protected void saveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Keeping the tab index in the arguments, not in a constructor parameter, lets it survive when
     * the framework re-creates the fragment.
     */
    public static RichInfoPageFragment newInstance(int position) {

        RichInfoPageFragment f = new RichInfoPageFragment();
        Bundle args = new Bundle();
        args.putInt("TOPIC_POSITION", position);
        f.setArguments(args);

        return f;
    }
}
