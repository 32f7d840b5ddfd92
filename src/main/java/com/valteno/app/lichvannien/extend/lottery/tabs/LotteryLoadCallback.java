/*
 * Links the shared LotteryRequest to the overview page. execute forwards the parameters to the
 * request. A success goes through runWithReviewCheck to log, record a review event, update the
 * date header and switch to page 1. An error is logged and then passed to handleLoadError, and
 * reload and onComplete do nothing.
 */
package com.valteno.app.lichvannien.extend.lottery.tabs;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.request.LotteryRequest;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.extend.lottery.model.LotteryDay;

import java.util.ArrayList;

class LotteryLoadCallback implements InteractorCallback<ArrayList<LotteryDay>, LotteryRequest.LotteryParams> {
    final LotteryOverviewFragment owner;
    
    LotteryLoadCallback(LotteryOverviewFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public void onSuccess(ArrayList<LotteryDay> lotteryDays) {
        owner.activity.runWithReviewCheck(0.5, () -> {
            AnalyticsLogger.logAction(Action.LotteryLoadSuccess);
            AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.LOAD_LOTTERY_SUCCESS);
            // The header date is read from the overview's roll at the moment the result arrives.
            owner.activity.updateDateText(owner.dateRoll.getYear(), owner.dateRoll.getMonth(),
                    owner.dateRoll.getDayOfMonth());
            // Switching to page 1 makes the detail page pull its list from the shared request.
            owner.activity.selectPage(1);
        });
    }
    
    @Override
    public void onError(Throwable e) {
        AnalyticsLogger.logActionValue(Action.LotteryLoadError, Action.getErrorCategory(), e.getMessage());
        owner.handleLoadError(e);
    }
    
    @Override
    public void execute(LotteryRequest.LotteryParams data) {
        owner.lotteryData.execute(data);
    }
    
    @Override
    public void reload() {
    
    }
    
    @Override
    public void onComplete() {
    
    }
}
