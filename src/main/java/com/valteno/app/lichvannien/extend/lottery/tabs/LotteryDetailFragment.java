/*
 * Shows the result list as page 1 of the pager. It registers itself with the activity at index 1
 * when its view is created. When selectPage reports it shown, it copies the shared request's
 * result list into the list its adapter displays. The loaded flag stops repeat copies while the
 * page stays current, and onPageHidden clears it so the next showing copies again. With no request
 * or no list, it calls navigateBack instead.
 */
package com.valteno.app.lichvannien.extend.lottery.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.request.LotteryRequest;
import com.valteno.app.lichvannien.extend.lottery.LotteryActivity;
import com.valteno.app.lichvannien.extend.lottery.model.LotteryDay;
import com.valteno.app.lichvannien.extend.lottery.tabs.adapter.LotteryDetailAdapter;
import com.valteno.app.lichvannien.view.BaseFragment;

import java.util.ArrayList;

public class LotteryDetailFragment extends BaseFragment implements LotteryPageListener {
    
    private View rootView;
    /**
     * The same list object is passed to the adapter, so it is refilled in place with clear and
     * addAll rather than replaced.
     */
    private ArrayList<LotteryDay> items;
    private RecyclerView recyclerView;
    private LotteryDetailAdapter adapter;
    private LotteryActivity activity;
    private boolean loaded = false;
    
    @Override
    protected void saveInstanceState(Bundle savedInstanceState) {
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens here, so selectPage can reach this page only after its view exists;
        // the host must be a LotteryActivity for the cast.
        attachActivity((LotteryActivity) getLifecycleActivity());
        
        AnalyticsLogger.logScreen(Screen.LotteryDetail);
        
        rootView = inflater.inflate(R.layout.layout_lottery_detail, container, false);
        
        items = new ArrayList<>();
        
        recyclerView = rootView.findViewById(R.id.lottery_detail_recyclerview);
        
        adapter = new LotteryDetailAdapter(activity, items);
        
        recyclerView.setAdapter(adapter);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        
        return rootView;
    }
    
    @Override
    public void onPageHidden() {
        loaded = false;
    }
    
    @Override
    public void onPageShown(Bundle extra) {
        // Skips the work when the pager is not at index 1 or the list was already copied during
        // this showing.
        if (isHiddenOrLoaded()) {
            return;
        }
        
        LotteryRequest lotteryData = activity.getLotteryRequest();
        // Having no result list means there is nothing to show. Because this page is current at
        // this point, navigateBack sends the user back to page 0.
        if (lotteryData != null && lotteryData.getLotteryList() != null) {
            loaded = true;
            // The overlay that requestLotteryData showed is hidden once results are on screen.
            activity.hideProgress();
            items.clear();
            items.addAll(lotteryData.getLotteryList());
            adapter.notifyDataSetChanged();
        } else {
            activity.navigateBack();
        }
    }
    
    // true when this page is not the one shown or its content is already loaded
    private boolean isHiddenOrLoaded() {
        return activity.getCurrentPage() != getPageIndex() || loaded;
    }
    
    /**
     * Must stay 1 to match LotteryPagerAdapter position 1 and the second listener slot of the
     * activity.
     */
    public int getPageIndex() {
        return 1;
    }
    
    private void attachActivity(LotteryActivity activity) {
        this.activity = activity;
        activity.registerPageListener(getPageIndex(), this);
    }
    
}
