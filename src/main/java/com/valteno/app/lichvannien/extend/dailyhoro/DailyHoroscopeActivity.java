/*
 * Runs a two-page horoscope screen in which page 0 lists the day's horoscopes and page 1 shows one
 * item in detail. Each fragment registers itself here while its view is created. The list fragment
 * takes the request task from getHoroscopeTask, and showDetail reaches the detail fragment through
 * its stored reference. When remote config turns daily notifications on, a bell icon switches a
 * Firebase topic subscription on or off. If the user is not yet subscribed, a snackbar offers to
 * subscribe, and the bottom banner ad waits until that snackbar is gone; otherwise the banner is
 * created at once.
 */
package com.valteno.app.lichvannien.extend.dailyhoro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.HoroDailyTask;
import com.valteno.app.lichvannien.extend.dailyhoro.page.HoroscopeDetailFragment;
import com.valteno.app.lichvannien.extend.dailyhoro.page.HoroscopeListFragment;
import com.valteno.app.lichvannien.extend.dailyhoro.page.adapter.HoroscopePagerAdapter;
import com.valteno.app.lichvannien.firebase.FirebaseTopicManager;
import com.valteno.app.lichvannien.support.data.HoroscopeItem;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;
import com.valteno.utils.widget.pagers.ZViewPager;

public class DailyHoroscopeActivity extends BaseActivity {

    private HoroscopePagerAdapter pagerAdapter;
    private ZViewPager viewPager;

    private View rootLayout;

    private HoroscopeListFragment listFragment;
    private HoroscopeDetailFragment detailFragment;

    private View progressWheelLayout;

    private  BannerAdController bannerAds;

    /**
     * The activity owns this task and the list fragment reuses it, setting itself as the task's
     * callback and running it.
     */
    private HoroDailyTask horoscopeTask;

    /**
     * Reads the stored subscription flag, so the bell always shows the saved state rather than the
     * last tap.
     */
    private int getNotifyIcon() {
        return getIconRes(AppPreferences.getDefaultInstance().isNotifyDailyHoroscope());
    }

    public HoroDailyTask getHoroscopeTask() {
        return horoscopeTask;
    }

    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.DailyHoroscope";
    }

    public void hideProgress() {
        progressWheelLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressWheelLayout.setVisibility(View.VISIBLE);
    }

    public void shareText(String text) {
        shareTextWithCallback(text, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_horoscope);

        AnalyticsLogger.logScreen(Screen.DailyHoroscopeOverView);

        rootLayout = findViewById(R.id.daily_horo_layout_root);

        // Fetched before the pager is set up, so it is ready when the list fragment asks for it
        // through getHoroscopeTask.
        horoscopeTask = ApiManager.getInstance().getHoroDaily();

        progressWheelLayout = findViewById(R.id.base_send_progress_wheel_layout);
        showProgress();

        viewPager = (ZViewPager) findViewById(R.id.daily_horoscope_viewpager);
        pagerAdapter = new HoroscopePagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setAni(true);

        if (RemoteConfigRepository.getInstance().isNotifyDailyHoroscope()) {

            ImageView imageNotifyView = (ImageView) findViewById(R.id.daily_horoscope_im_right);
            imageNotifyView.setVisibility(View.VISIBLE);
            imageNotifyView.setImageResource(getNotifyIcon());
            // Each tap reads the stored flag to decide between subscribing and unsubscribing. The
            // topic result then sets the icon again from the flag, so a failed request puts the
            // old icon back.
            imageNotifyView.setOnClickListener(v -> {
                recordUserInteraction();
                // Flips the icon at once, before the topic request answers.
                imageNotifyView.setImageResource(getIconRes(!AppPreferences.getDefaultInstance().isNotifyDailyHoroscope()));
                if (!AppPreferences.getDefaultInstance().isNotifyDailyHoroscope()) {
                    FirebaseTopicManager.subscribe("daily_horoscope", success -> {
                        // The result is stored as it comes, so a failed subscribe leaves the flag
                        // false and the bell turns back off.
                        AppPreferences.getDefaultInstance().setNotifyDailyHoroscope(success);
                        imageNotifyView.setImageResource(getNotifyIcon());
                        dismissSnackbar();
                        AnalyticsLogger.logAction(Action.DailyHoroscopeSubscribe);
                    });
                } else {
                    FirebaseTopicManager.unsubscribe("daily_horoscope", success -> {
                        // The flag is cleared only on success; after a failed unsubscribe it stays
                        // true and the bell returns to on.
                        if (success) {
                            AppPreferences.getDefaultInstance().setNotifyDailyHoroscope(false);
                        }
                        imageNotifyView.setImageResource(getNotifyIcon());
                        AnalyticsLogger.logAction(Action.DailyHoroscopeUnsubscribe);
                    });
                }
            });

            if (!AppPreferences.getDefaultInstance().isNotifyDailyHoroscope()) {
                final int snackbarColor = Color.parseColor("#ffa700");
                // Shown only to users not yet subscribed, for 10000 ms unless dismissed earlier.
                snackbar = Snackbar.make(rootLayout, "Nhận thông báo khi có tin mới", 10000)
                        .setAction("Đăng ký".toUpperCase(), v -> {
                            recordUserInteraction();
                            dismissSnackbar();
                            AnalyticsLogger.logAction(Action.SnackbarDailyHoroscopeSubscribe);
                            FirebaseTopicManager.subscribe("daily_horoscope", success -> {
                                AppPreferences.getDefaultInstance().setNotifyDailyHoroscope(success);
                                imageNotifyView.setImageResource(getNotifyIcon());

                                MyApplication.showNotice("Bấm vào biểu tượng chuông thông báo phía trên góc phải nếu bạn muốn thay đổi");

                            });

                            // The action takes the snackbar away, so the banner comes now.
                            bannerAds = AdManager.getInstance().createBanner(this
                                    , (RelativeLayout) findViewById(R.id.banner_ads_frame));
                        });
                // Whenever the snackbar leaves, the banner ad is created in its place, unless the
                // action button has already made one.
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar bar, int event) {
                        // Timed out, swiped away or closed by the bell: the banner takes its place.
                        if (bannerAds == null && !isDestroyed()) {
                            // The null check stops a second banner after the action button created
                            // one. The isDestroyed check skips the banner if the dismissal comes
                            // after the activity is gone.
                            bannerAds = AdManager.getInstance().createBanner(DailyHoroscopeActivity.this
                                    , (RelativeLayout) findViewById(R.id.banner_ads_frame));
                        }
                    }
                });
                snackbar.setActionTextColor(snackbarColor);
                snackbar.show();

            } else {
                bannerAds = AdManager.getInstance().createBanner(this
                        , (RelativeLayout) findViewById(R.id.banner_ads_frame));
            }

        } else {
            bannerAds = AdManager.getInstance().createBanner(this
                    , (RelativeLayout) findViewById(R.id.banner_ads_frame));
        }
    }

    /**
     * Maps on/off to the bell drawables used by both the initial icon and every topic callback.
     */
    private int getIconRes(boolean isOn) {
        return isOn ? R.drawable.ic_notify_on : R.drawable.ic_notify_off;
    }

    public void setListFragment(@NonNull HoroscopeListFragment fragment) {
        this.listFragment = fragment;
    }

    public void setDetailFragment(@NonNull HoroscopeDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    /**
     * Does nothing until the detail fragment has registered itself through setDetailFragment. The
     * item null check guards callers despite the annotation.
     */
    public void showDetail(@NonNull HoroscopeItem item) {
        if (detailFragment != null && item != null) {
            detailFragment.showItem(item);
            // Index 1 is the detail page; handleBackKey uses the same index to leave it.
            viewPager.setCurrentItem(1);
            AnalyticsLogger.logScreen(Screen.DailyHoroscopeDetail);
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // On the detail page, back returns to the list through runWithReviewGate instead of
        // closing the screen; the overview screen is logged straight away.
        if (viewPager.getCurrentItem() == 1) {
            runWithReviewGate(() -> {
                viewPager.setCurrentItem(0);
            });
            AnalyticsLogger.logScreen(Screen.DailyHoroscopeOverView);
            return false;
        }
        // On the list page, back leaves the activity; false is returned in both branches.
        exitActivitySafely();
        return false;
    }
}
