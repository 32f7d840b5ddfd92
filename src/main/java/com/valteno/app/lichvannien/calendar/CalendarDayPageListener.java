/*
 * Handles each page selection in the day pager. It logs the swipe, moves the shared calendar date
 * one day in the swipe's direction, and rebinds the pages and header. It then counts swipes to
 * decide whether to hide ads, preload one, or show one. The swipe and ad-shown counters live on
 * the day object, and this listener resets or advances them.
 */
package com.valteno.app.lichvannien.calendar;

import androidx.viewpager.widget.ViewPager;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.utils.ads.AdManager;

class CalendarDayPageListener implements ViewPager.OnPageChangeListener {
    final CalendarDay day;

    CalendarDayPageListener(CalendarDay day) {
        this.day = day;
    }

    @Override
    public void onPageSelected(int position) {
        // ** LOG HIT ** //
        AnalyticsLogger.logAction(Action.MainSwipe);
        AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.MAIN_SWIPE);

        // A position above the previous center is a forward swipe and one below is a backward
        // swipe. An equal position moves no date but still refreshes the pages and header.
        if (position > day.pagerAdapter.centerIndex) {
            day.pagerAdapter.refreshNext();
            CalendarCenter.getInstance().moveToNextDay();
        } else if (position < day.pagerAdapter.centerIndex) {
            CalendarCenter.getInstance().moveToPreviousDay();
            day.pagerAdapter.refreshPrev();
        }
        // The selected page becomes the new center, so the next selection is compared against it.
        day.pagerAdapter.centerIndex = position;
        // The pager made the new neighbour page before this ran, bound to the old dates.
        day.pagerAdapter.refreshPages();
        day.refreshHeader();

        // ** ADS ** //
        if (AdManager.getInstance().isAdsDisabled()) {
            return;
        }
        // Swipes are counted only while ads are enabled.
        day.swipeCount++;

        int maxCount = AdManager.getInstance().getShowAdAfterSwipeCount();
        // A maxCount of 0 or less, or a show type below 1, skips all ad handling. With maxCount 6,
        // swipes 1 and 7 hide ads and swipe 3 preloads one. Swipe 6 and later swipes try to show
        // an ad until a show call returns true and the count resets to 0.
        if (maxCount > 0 && RemoteConfigRepository.getInstance().getTopNativeAdShowType() >= 1) {
            if (day.swipeCount % maxCount == 1) {
                day.hideAdsAndRefresh();
            } else if (day.swipeCount == maxCount / 2) {
                day.loadAndShowAd(false);
            } else if (day.swipeCount >= maxCount) {
                // Only an odd adShownCount tries the ad hub first. This listener increments
                // adShownCount only when the hub call returns true.
                if (day.adShownCount % 2 == 1) {
                    // The passed runnable releases the current native ad and loads a new one. A
                    // true result resets the swipe count and records the hub click action.
                    if (day.showAdsHubOrRun(() -> {
                        day.releaseNativeAd();
                        day.loadAndShowAd(false);
                    }, true, true)) {
                        day.swipeCount = 0;
                        day.adShownCount++;
                        day.adAction = Action.NativeAdClicked_Main_AdHub;
                    } else {
                        if (RemoteConfigRepository.getInstance().getTopNativeAdShowType() >= 2) {
                            if (day.tryShowAd()) {
                                day.adAction = Action.NativeAdClicked_Main;
                                day.swipeCount = 0;
                            }
                        }
                    }
                } else {
                    // A show type of 2 or more allows a plain native ad. The count resets only
                    // when tryShowAd returns true, so later swipes keep retrying.
                    if (RemoteConfigRepository.getInstance().getTopNativeAdShowType() >= 2) {
                        if (day.tryShowAd()) {
                            day.adAction = Action.NativeAdClicked_Main;
                            day.swipeCount = 0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
