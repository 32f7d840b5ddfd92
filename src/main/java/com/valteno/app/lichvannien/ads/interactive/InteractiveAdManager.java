/*
 * Fetches at most one ad at a time on a single background thread and keeps the latest in a
 * volatile field. getImageUrl, onAdExposed and openAd read that field. Until configure supplies
 * enabled, a server URL, a key and a secret, requestAd does nothing. The requesting flag drops
 * repeat calls while a fetch is running, and a failed fetch leaves the previous ad in place.
 */
package com.valteno.app.lichvannien.ads.interactive;

import android.net.Uri;
import android.text.format.DateUtils;

import app.util.StringUtils;
import app.util.validate.SignatureUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.utils.retrofit.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Adfly interactive ad: a floating image fetched from the remote-configured server. A closed ad
 * stays away for an hour (markClosed); clicks open its link and a shown ad reports its
 * impression.
 */
public final class InteractiveAdManager {
    /**
     * A close at 10:00 keeps isShowDue false until 11:00.
     */
    private static final long REOPEN_INTERVAL = DateUtils.HOUR_IN_MILLIS;

    private static InteractiveAdManager instance;

    /**
     * Ad fetches and impression pings share this one thread, so they run one after another in the
     * order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean enabled;
    private boolean checkVnNetwork;
    private String apiUrl;
    private String appKey;
    private String appSecret;
    private boolean paused;
    /**
     * Set and cleared under this object's lock, so a second requestAd during a fetch returns at
     * once. It is cleared in finally, so an exception still lets the next call try again.
     */
    private boolean requesting;
    private long lastClosedTime;
    /**
     * Volatile because the executor thread writes it and other threads read it. Readers copy it to
     * a local, so the null check and the use see the same ad.
     */
    private volatile Ad ad;

    static class Ad {
        @SerializedName("image_url")
        String imageUrl;
        @SerializedName("click_url")
        String clickUrl;
        @SerializedName("impression_url")
        String impressionUrl;
    }

    private InteractiveAdManager() {}

    public static synchronized InteractiveAdManager getInstance() {
        if (instance == null) {
            instance = new InteractiveAdManager();
        }
        return instance;
    }

    public void configure(boolean checkVnNetwork, boolean enable, String apiUrl, String appKey, String appSecret) {
        this.checkVnNetwork = checkVnNetwork;
        this.enabled = enable;
        this.apiUrl = apiUrl;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Due when enabled, not paused, on a Vietnamese network if that is asked for, and an hour
     * after the last close.
     */
    public boolean isShowDue() {
        return enabled && !paused
                && (!checkVnNetwork || MyApplication.getInstance().isVietnamUser())
                && lastClosedTime + REOPEN_INTERVAL <= System.currentTimeMillis();
    }

    public String getImageUrl() {
        Ad current = ad;
        return current == null ? null : current.imageUrl;
    }

    /**
     * Fetches an ad in the background, signed with the app secret; without a server URL or keys
 * nothing is asked.
     */
    public synchronized void requestAd() {
        if (!enabled || requesting || StringUtils.anyEmpty(apiUrl, appKey, appSecret)) {
            return;
        }

        requesting = true;
        executor.execute(() -> {
            try {
                // The secret signs the request and is not sent.
                String timestamp = String.valueOf(System.currentTimeMillis());
                Map<String, Object> params = new HashMap<>();
                params.put("app_key", appKey);
                params.put("timestamp", timestamp);
                String url = Uri.parse(apiUrl).buildUpon()
                        .appendQueryParameter("app_key", appKey)
                        .appendQueryParameter("timestamp", timestamp)
                        .appendQueryParameter("signature", SignatureUtils.sign(appSecret, params))
                        .build().toString();
                // If the fetch or the parse throws, nothing is assigned and the earlier ad stays.
                ad = new Gson().fromJson(RetrofitFactory.get(url), Ad.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The lambda runs on the executor thread, so it takes the same monitor as the
                // synchronized requestAd before clearing the flag.
                synchronized (InteractiveAdManager.this) {
                    requesting = false;
                }
            }
        });
    }

    public void onAdExposed() {
        // The lambda captures this copy, so the ping goes to the ad that was shown even if a newer
        // fetch replaces the field first.
        Ad current = ad;
        if (current == null || StringUtils.isEmpty(current.impressionUrl)) {
            return;
        }

        executor.execute(() -> {
            try {
                RetrofitFactory.get(current.impressionUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void openAd(BaseActivity activity) {
        Ad current = ad;
        if (current != null && StringUtils.isNotEmpty(current.clickUrl)) {
            DeepLinkRouter.getInstance().open(activity, current.clickUrl);
        }
    }

    public void markClosed() {
        // Starts the hour that REOPEN_INTERVAL counts from in isShowDue.
        lastClosedTime = System.currentTimeMillis();
    }
}
