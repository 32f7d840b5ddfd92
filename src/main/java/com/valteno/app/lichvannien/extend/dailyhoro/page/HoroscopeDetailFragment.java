/*
 * Shows one horoscope as a single-column list. An overview row built from the item's title and
 * description comes first, then the item's detail entries, with a native ad section possibly
 * inserted on top. On view creation the fragment registers with the activity so that showDetail
 * can reach it, restores the last shown item, and starts loading its ad. insertAd runs both after
 * each showItem and when the ad finishes loading.
 */
package com.valteno.app.lichvannien.extend.dailyhoro.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DebugLog;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.dailyhoro.DailyHoroscopeActivity;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.adapter.HoroscopeDetailDelegate;
import com.valteno.app.lichvannien.feature.delegate.NativeAdDelegate;
import com.valteno.app.lichvannien.support.data.BannerState;
import com.valteno.app.lichvannien.support.data.HoroscopeItem;
import com.valteno.app.lichvannien.support.data.HoroscopeItemDetail;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.NativeAdLoader;

import java.util.ArrayList;
import java.util.List;

public class HoroscopeDetailFragment extends BaseFragment {

    private View rootView;

    /**
     * After showItem, index 0 is always the built overview row; HoroscopeDetailListener compares
     * rows against it.
     */
    ArrayList<HoroscopeItemDetail> items;
    private GroupedAdapter adapter;
    private RecyclerView recyclerView;

    private HoroscopeItem currentItem;


    DailyHoroscopeActivity activity;

    NativeAdLoader adLoader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must come before the restore below, because showItem and insertAd use the activity
        // reference.
        attachActivity((DailyHoroscopeActivity) getLifecycleActivity());

        rootView = inflater.inflate(R.layout.layout_support_page, null);
        items = new ArrayList<>();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.support_page_recyclerview);
        adapter = new GroupedAdapter();
        adapter.addDelegate(new HoroscopeDetailDelegate(
                null,
                new HoroscopeDetailListener(this)
        ));
        recyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(manager);

        // A restored item is shown before adLoader is assigned, so its insertAd call finds no
        // loader and skips; the ad comes later through DetailAdCallback.
        if (savedInstanceState != null) {
            HoroscopeItem item = savedInstanceState.getParcelable("horo_item");
            if (item != null)
                showItem(item);
        }

        // ADS.
        adLoader = activity.loadNativeAdWithTracking(null, null, new DetailAdCallback(this));
        return rootView;
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // currentItem is null if nothing was opened yet; the restore path checks for that.
        outState.putParcelable("horo_item", currentItem);
    }

    private void attachActivity(@NonNull DailyHoroscopeActivity activity) {
        this.activity = activity;
        this.activity.setDetailFragment(this);
    }

    /**
     * Only the title tells items apart. Opening an item with the same title as the current one
     * returns early and keeps the list and scroll position; any other item scrolls to the top and
     * rebuilds the rows.
     */
    public void showItem(@NonNull HoroscopeItem item) {

        if (this.currentItem != null) {
            if (this.currentItem.title.equals(item.title)) {
                return;
            }
        }

        recyclerView.scrollToPosition(0);

        this.currentItem = item;
        items.clear();

        // first item is overview.
        HoroscopeItemDetail firstItem = new HoroscopeItemDetail();
        // Concatenating with the empty string makes subtitle a String even when description is
        // null (it becomes "null"), so the equals in canShowAction never meets a null subtitle.
        firstItem.subtitle = "" + this.currentItem.description;
        firstItem.title = this.currentItem.title;
        firstItem.content = "";
        items.add(firstItem);

        // The item's own detail entries follow the overview row, in their given order.
        items.addAll(this.currentItem.details);
        List<ListUpdateDispatcher> sections = new ArrayList<>();
        sections.add(new ListUpdateDispatcher(items));
        adapter.setSections(sections);
        adapter.notifyDataSetChanged();

        // Tries to place the ad above the rebuilt rows; insertAd skips while the loader is missing
        // or not ready.
        insertAd(adLoader);
    }

    /**
     * Adds the ad only when ads are enabled, the loader can show, rows exist and the activity is
     * still alive. The ad becomes its own section at index 0, and any Throwable is only logged, so
     * an ad failure never breaks the detail list.
     */
    void insertAd(NativeAdLoader adLoader) {
        try {
            if (!AdManager.getInstance().isAdsDisabled() && adLoader != null && adLoader.canShow()) {
                if (!items.isEmpty() && !activity.isFinishing() && !activity.isDestroyedSafe()) {
                    List<Object> adSection = new ArrayList<>();
                    adSection.add(new BannerState(adLoader, 0, true));
                    adapter.addDelegate(new NativeAdDelegate());
                    adapter.addSectionAt(0, new ListUpdateDispatcher(adSection));

                    adapter.notifyItemInserted(0);
                }
            }
        } catch (Throwable throwable) {
            DebugLog.logDebugError(throwable.getLocalizedMessage());
            throwable.printStackTrace();
        }
    }
}
