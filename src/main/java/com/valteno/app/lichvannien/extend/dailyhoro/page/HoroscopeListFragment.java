/*
 * Lists the day's horoscopes and serves as the InteractorCallback of the activity's HoroDailyTask.
 * onCreateView registers with the activity, sets this fragment as the task callback, then restores
 * saved data or calls loadHoroscopes, which runs the task through execute. onSuccess fills two
 * list sections. onError sends the user to an update dialog, a generic error dialog confirmed by
 * BackPressListener, or a retry dialog. Pull-to-refresh runs the load again, and tapping a row
 * opens the detail page through the activity.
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

import app.util.AppLauncher;
import app.util.DebugLog;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.request.HoroDailyTask;
import com.valteno.app.lichvannien.extend.dailyhoro.DailyHoroscopeActivity;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.adapter.HoroscopeOverviewDelegate;
import com.valteno.app.lichvannien.feature.delegate.NativeAdDelegate;
import com.valteno.app.lichvannien.support.data.BannerState;
import com.valteno.app.lichvannien.support.data.HoroscopeItem;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.NativeAdLoader;
import com.valteno.utils.widget.ZSwipeRefreshLayout;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class HoroscopeListFragment extends BaseFragment implements InteractorCallback<ArrayList<HoroscopeItem>, Void> {

    private View rootView;
    /**
     * Holds the full last result. BackPressListener, showError and the offline path check whether
     * it is empty to decide between keeping the screen and finishing.
     */
    ArrayList<Object> items;
    private GroupedAdapter adapter;
    private RecyclerView recyclerView;

    DailyHoroscopeActivity activity;

    private HoroDailyTask presenter;
    private ZSwipeRefreshLayout swipeRefresh;

    NativeAdLoader adLoader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        attachActivity((DailyHoroscopeActivity) getLifecycleActivity());
        // Binds the callback before any load below, so results of the shared task reach this
        // fragment.
        setPresenter(activity.getHoroscopeTask());
        rootView = inflater.inflate(R.layout.layout_support_page_swiperefresh, null);
        items = new ArrayList<>();
        swipeRefresh = (ZSwipeRefreshLayout) rootView.findViewById(R.id.support_page_swiperefresh_swipe_layout);
        swipeRefresh.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        swipeRefresh.setOnRefreshListener(this::loadHoroscopes);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.support_page_swiperefresh_recyclerview);
        adapter = new GroupedAdapter();
        // A row tap records a review event, then switches the activity's pager to the detail page.
        adapter.addDelegate(new HoroscopeOverviewDelegate((v, item) -> {
            activity.recordUserInteraction();
            AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_HORO_DAILY_SUCCESS);
            activity.showDetail(item);
        }));
        recyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(manager);

        // Saved data is used only when non-empty; otherwise it fetches again.
        if (savedInstanceState != null) {
            ArrayList<HoroscopeItem> data = savedInstanceState.getParcelableArrayList("key_horo_list");
            if (data != null && !data.isEmpty()) {
                onSuccess(data);
            } else {
                loadHoroscopes();
            }
        } else {
            loadHoroscopes();
        }

        // ADS.
        adLoader = activity.loadNativeAdWithTracking(null
                , null
                , new ListAdCallback(this));
        return rootView;
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    private void attachActivity(@NonNull DailyHoroscopeActivity basePage) {
        this.activity = basePage;
        this.activity.setListFragment(this);
    }

    /**
     * Stops both the pull-to-refresh spinner and the activity's progress overlay;
     * BackPressListener uses it to keep an already loaded list.
     */
    final void hideLoading() {
        swipeRefresh.setRefreshing(false);
        activity.hideProgress();
    }

    /**
     * Offline with data shown, it offers retry or cancel, and cancel or a key press on the dialog
     * finishes the activity. Offline with nothing shown, it only clears the spinners and shows a
     * message. Online, it shows progress and runs the task.
     */
    private void loadHoroscopes() {
        if (!AppLauncher.isNetworkAvailable(activity)) {
            if (items != null && !items.isEmpty()) {
                activity.showTwoButtonKeyDialog(
                        activity.getString(R.string.api_dialog_retry),
                        activity.getString(R.string.api_dialog_cancel),
                        activity.getString(R.string.api_error_network),
                        (dialog, which) -> {
                            activity.dismissDialog();
                            loadHoroscopes();
                        },
                        (dialog, which) -> {
                            activity.finish();
                        },
                        (dialog, i, keyEvent) -> {
                            activity.finish();
                            return false;
                        }
                );

            } else {
                hideLoading();
                MyApplication.showMessage(activity.getString(R.string.api_error_network));
            }
            return;
        }
        activity.showProgress();
        execute(null);
    }

    /**
     * A timeout gets its own message and every other error the default one. Retry loads again;
     * cancel keeps a loaded list or else finishes the activity.
     */
    private void showError(Throwable error) {
        final String s;
        if (error instanceof SocketTimeoutException) {
            s = activity.getString(R.string.api_error_timeout);
        } else {
            s = activity.getString(R.string.api_error_default);
        }
        activity.showTwoButtonDialog(
                activity.getString(R.string.api_dialog_retry),
                activity.getString(R.string.api_dialog_cancel),
                s,
                (dialog, which) -> {
                    activity.dismissDialog();
                    loadHoroscopes();
                },
                (dialog, which) -> {
                    if (items != null && !items.isEmpty()) {
                        activity.dismissDialog();
                        hideLoading();
                    } else {
                        activity.finish();
                    }
                }
        );
    }

    @Override
    public void onSuccess(ArrayList<HoroscopeItem> horos) {
        AnalyticsLogger.logAction(Action.HoroDailyLoadSuccess);
        swipeRefresh.setRefreshing(false);
        activity.hideProgress();
        // items is copied before the removals below, so it keeps the whole result.
        items.clear();
        items.addAll(horos);

        List<ListUpdateDispatcher> sections = new ArrayList<>();

        // The first five items form their own section; the rest follow in a second one.
        ArrayList<Object> section1 = new ArrayList<>();
        for (int i = 0; i < 5; i ++) {
            section1.add(horos.remove(0));
        }
        sections.add(new ListUpdateDispatcher(section1));
        sections.add(new ListUpdateDispatcher(horos));

        adapter.setSections(sections);
        adapter.notifyDataSetChanged();

        // The ad section is put before both horoscope sections.
        insertAd(adLoader);
    }

    private void handleError(Throwable error) {
        // An LVNException with code 403011 opens the update dialog. Any other LVNException opens
        // the error dialog handled by BackPressListener. Every other Throwable gets the retry
        // dialog from showError.
        if (error instanceof LVNException) {
            LVNException apiError = (LVNException) error;
            if (apiError.getErrorCode() == 403011) {
                activity.showUpdateDialog(null);
            } else {
                activity.showErrorDialog2000(new BackPressListener(this));
            }
        } else {
            showError(error);
        }
    }

    @Override
    public void onError(Throwable error) {
        // The error message goes to analytics before any dialog is chosen.
        AnalyticsLogger.logActionValue(Action.HoroDailyLoadError, Action.getErrorCategory(), error.getMessage());
        handleError(error);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void reload() {

    }

    private void setPresenter(@NonNull HoroDailyTask presenter) {
        this.presenter = presenter;
        this.presenter.setCallback(this);
    }

    @Override
    public void execute(Void data) {
        // Passes straight to the presenter; loadHoroscopes calls it with null.
        presenter.execute(data);
    }

    /**
     * Works like the detail fragment's version: it checks that ads are enabled, the loader is
     * ready, rows exist and the activity is alive, then inserts the ad section at index 0 and
     * notifies position 0. Any Throwable is only logged.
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
