/*
 * Fetches the day's reading for each animal through ZodiacDailyInteractor, with the activity
 * itself as callback, and shows it in one RecyclerView. onSuccess copies the result into items and
 * calls showList; showList and showDetail both rebuild rows, the title/text pairs the adapter
 * draws, and set currentItem, which tells the adapter whether rows open a reading. A list saved in
 * the instance state is shown again without a request. The bell and the snackbar keep the
 * daily_zodiac topic subscription and the stored preference in step, and decide when the banner ad
 * is created.
 */
package com.valteno.app.lichvannien.extend.dailyzodiac;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLauncher;
import app.util.StringUtils;

import com.google.android.material.snackbar.Snackbar;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.extend.dailyzodiac.viewitem.ZodiacDetailItem;
import com.valteno.app.lichvannien.extend.dailyzodiac.viewitem.ZodiacItem;
import com.valteno.app.lichvannien.firebase.FirebaseTopicManager;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.ZodiacDailyInteractor;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * The daily reading of the twelve animals: a list of the animals, and the reading of the one
 * tapped. Back on the reading returns to the list.
 */
public class DailyZodiacActivity extends BaseActivity implements InteractorCallback<ArrayList<ZodiacItem>, Void> {

    private static final String TOPIC = "daily_zodiac";

    /**
     * Loaded animals in server order; in list mode row i shows items[i], which the row click
     * relies on. Saved and restored across recreation.
     */
    private final ArrayList<ZodiacItem> items = new ArrayList<>();
    /**
     * Each entry is {title, text}; an empty or null part hides its view.
     */
    private final List<String[]> rows = new ArrayList<>();

    private ZodiacDailyInteractor interactor;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<RowHolder> adapter;
    private TextView titleView;
    private View progressWheelLayout;
    private BannerAdController bannerAds;

    /**
     * The animal whose reading is shown, or null while the list is shown.
     */
    private ZodiacItem currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_zodiac);

        AnalyticsLogger.logScreen(Screen.DailyZodiacOverView);

        titleView = findViewById(R.id.daily_zodiac_tv_title);
        progressWheelLayout = findViewById(R.id.base_send_progress_wheel_layout);
        recyclerView = findViewById(R.id.daily_zodiac_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RowAdapter();
        recyclerView.setAdapter(adapter);

        interactor = ApiManager.getInstance().getZodiacDaily();
        // Results come back to this activity; onDestroy clears the callback so a late result does
        // not reach a finished screen.
        interactor.setCallback(this);

        setupNotifyBell();

        ArrayList<ZodiacItem> saved = savedInstanceState == null ? null
                : savedInstanceState.getParcelableArrayList("key_zodiac_list");
        // An empty saved list counts as nothing saved and is fetched again.
        if (saved != null && !saved.isEmpty()) {
            // Reuses the success path so a restored list looks like a fresh load; a reading that
            // was open is not restored, the list is shown instead.
            onSuccess(saved);
        } else {
            load();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("key_zodiac_list", items);
    }

    @Override
    protected void onDestroy() {
        if (bannerAds != null) {
            bannerAds.onStop();
        }
        interactor.setCallback(null);
        super.onDestroy();
    }

    private int getIconRes(boolean isOn) {
        return isOn ? R.drawable.ic_notify_on : R.drawable.ic_notify_off;
    }

    private int getNotifyIcon() {
        return getIconRes(AppPreferences.getDefaultInstance().isNotifyDailyZodiac());
    }

    /**
     * The bell and the subscribe snackbar show only when remote config turns daily zodiac
     * notifications on; the banner is created once the snackbar is out of the way.
     */
    private void setupNotifyBell() {
        // The banner goes into this frame in each path below.
        RelativeLayout bannerFrame = findViewById(R.id.banner_ads_frame);
        AppPreferences preferences = AppPreferences.getDefaultInstance();
        if (!RemoteConfigRepository.getInstance().isNotifyDailyZodiac()) {
            // With notifications off in remote config the bell is never made visible and the
            // banner is created at once.
            bannerAds = AdManager.getInstance().createBanner(this, bannerFrame);
            return;
        }

        ImageView imageNotifyView = findViewById(R.id.daily_zodiac_im_right);
        imageNotifyView.setVisibility(View.VISIBLE);
        imageNotifyView.setImageResource(getNotifyIcon());
        imageNotifyView.setOnClickListener(v -> {
            recordUserInteraction();
            // The icon flips at once to the expected state; the callback below resets it from the
            // stored preference, so a failed request shows the real state again.
            imageNotifyView.setImageResource(getIconRes(!preferences.isNotifyDailyZodiac()));
            if (!preferences.isNotifyDailyZodiac()) {
                FirebaseTopicManager.subscribe(TOPIC, success -> {
                    // Storing success means a failed subscribe leaves the preference false.
                    preferences.setNotifyDailyZodiac(success);
                    imageNotifyView.setImageResource(getNotifyIcon());
                    dismissSnackbar();
                    AnalyticsLogger.logAction(Action.DailyZodiacSubscribe);
                });
            } else {
                FirebaseTopicManager.unsubscribe(TOPIC, success -> {
                    // A failed unsubscribe keeps the preference true, so the icon returns to on.
                    if (success) {
                        preferences.setNotifyDailyZodiac(false);
                    }
                    imageNotifyView.setImageResource(getNotifyIcon());
                    AnalyticsLogger.logAction(Action.DailyZodiacUnsubscribe);
                });
            }
        });

        if (preferences.isNotifyDailyZodiac()) {
            // Already subscribed: no prompt, the banner comes right away.
            bannerAds = AdManager.getInstance().createBanner(this, bannerFrame);
            return;
        }
        // Shown for 10000 ms, only to users not yet subscribed.
        snackbar = Snackbar.make(findViewById(R.id.daily_zodiac_layout_root), "Nhận thông báo khi có tin mới", 10000)
                .setAction("Đăng ký".toUpperCase(), v -> {
                    recordUserInteraction();
                    dismissSnackbar();
                    AnalyticsLogger.logAction(Action.SnackbarDailyZodiacSubscribe);
                    FirebaseTopicManager.subscribe(TOPIC, success -> {
                        preferences.setNotifyDailyZodiac(success);
                        imageNotifyView.setImageResource(getNotifyIcon());
                        MyApplication.showNotice("Bấm vào biểu tượng chuông thông báo phía trên góc phải nếu bạn muốn thay đổi");
                    });
                    // The action creates the banner itself; onDismissed creates one only while
                    // bannerAds is still null.
                    bannerAds = AdManager.getInstance().createBanner(this, bannerFrame);
                });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar bar, int event) {
                // Timed out, swiped away or closed by the bell: the banner takes its place.
                if (bannerAds == null && !isDestroyed()) {
                    // isDestroyed guards against the snackbar ending after the activity has
                    // closed.
                    bannerAds = AdManager.getInstance().createBanner(DailyZodiacActivity.this, bannerFrame);
                }
            }
        });
        snackbar.setActionTextColor(Color.parseColor("#ffa700"));
        snackbar.show();
    }

    private void load() {
        if (!AppLauncher.isNetworkAvailable(this)) {
            // No request without a connection: the wheel is hidden, a message is shown, and items
            // keep whatever they held.
            progressWheelLayout.setVisibility(View.GONE);
            MyApplication.showMessage(getString(R.string.api_error_network));
            return;
        }
        progressWheelLayout.setVisibility(View.VISIBLE);
        // The interactor takes no parameters, hence null.
        execute(null);
    }

    @Override
    public void execute(Void params) {
        interactor.execute(params);
    }

    @Override
    public void onSuccess(ArrayList<ZodiacItem> result) {
        progressWheelLayout.setVisibility(View.GONE);
        items.clear();
        // A null result leaves items empty, and showList then shows an empty list.
        if (result != null) {
            items.addAll(result);
        }
        showList();
    }

    @Override
    public void onError(Throwable error) {
        progressWheelLayout.setVisibility(View.GONE);
        if (error instanceof LVNException) {
            // This one server error code opens the update dialog and any other LVNException the
            // generic error dialog; load is not retried here.
            if (((LVNException) error).getErrorCode() == 403011) {
                showUpdateDialog(null);
            } else {
                showErrorDialog2000(null);
            }
            return;
        }
        // Other errors get a retry dialog whose message depends on the type: a socket timeout gets
        // the timeout text, anything else the default.
        String message = getString(error instanceof SocketTimeoutException
                ? R.string.api_error_timeout : R.string.api_error_default);
        showTwoButtonDialog(getString(R.string.api_dialog_retry), getString(R.string.api_dialog_cancel), message,
                (dialog, which) -> {
                    dismissDialog();
                    // Retry goes back through load, so the network check and the wheel apply
                    // again.
                    load();
                },
                (dialog, which) -> {
                    // Cancel keeps a list already shown; with nothing to show the screen closes.
                    if (items.isEmpty()) {
                        finish();
                    } else {
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void reload() {
    }

    private void showList() {
        // A null currentItem puts the adapter in list mode, where rows open readings.
        currentItem = null;
        titleView.setText("Tử vi 12 con giáp");
        rows.clear();
        for (ZodiacItem item : items) {
            // One row per item in the same order, so a row's position indexes items.
            rows.add(new String[]{item.title, item.shortContent});
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The reading opens with the summary, then one row per block; with no blocks the whole text is
     * shown as one row.
     */
    void showDetail(@NonNull ZodiacItem item) {
        currentItem = item;
        titleView.setText(item.title);
        rows.clear();
        // The first row repeats the animal's title and summary above the blocks.
        rows.add(new String[]{item.title, item.shortContent});
        if (item.details != null && !item.details.isEmpty()) {
            for (ZodiacDetailItem detail : item.details) {
                rows.add(new String[]{detail.title, detail.content});
            }
        } else {
            // A null title hides the title view, leaving just the text.
            rows.add(new String[]{null, item.contentLiteral});
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the top because the list may have been scrolled before the tap.
        recyclerView.scrollToPosition(0);
        AnalyticsLogger.logScreen(Screen.DailyZodiacDetail);
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (currentItem != null) {
            showList();
            // Logged here because showList does not log the overview screen itself.
            AnalyticsLogger.logScreen(Screen.DailyZodiacOverView);
            return false;
        }
        exitActivitySafely();
        return false;
    }

    /**
     * Holds the title and text views of one row layout.
     */
    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView contentText;

        RowHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_daily_zodiac_tv_title);
            contentText = itemView.findViewById(R.id.item_daily_zodiac_tv_text);
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(getLayoutInflater().inflate(R.layout.item_daily_zodiac, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            String[] row = rows.get(position);
            // Visibility is set on every bind because holders are recycled between list rows and
            // reading rows.
            holder.titleText.setVisibility(StringUtils.isEmpty(row[0]) ? View.GONE : View.VISIBLE);
            holder.titleText.setText(row[0]);
            holder.contentText.setVisibility(StringUtils.isEmpty(row[1]) ? View.GONE : View.VISIBLE);
            holder.contentText.setText(row[1]);
            // Only the list rows open a reading.
            if (currentItem == null) {
                holder.itemView.setOnClickListener(v -> {
                    // Position is read at click time; getAdapterPosition can be -1 while the data
                    // changes, which the range check skips.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < items.size()) {
                        recordUserInteraction();
                        showDetail(items.get(index));
                    }
                });
            } else {
                // A holder recycled from list mode would otherwise keep its click listener and
                // open a reading from a reading row.
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // Both modes draw from rows, so the count follows whichever of them was built last.
            return rows.size();
        }
    }
}
