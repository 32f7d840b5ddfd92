package com.valteno.app.lichvannien.affiliate.amoad;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.affiliate.amoad.callback.AdFetchCallback;
import com.valteno.utils.retrofit.RetrofitFactory;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One placement: the campaigns the ad server gave for it. The last answer is kept in preferences,
 * so a later start can show it from cache. Results always reach the callback on the main thread.
 */
public class AmoAd {
    private static final String AD_SERVER_URL = "YOUR_AMOAD_SERVER_URL";
    private static final String PREFS_NAME = "amoad_cache";
    // One background thread serves the requests of every placement.
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String placementId;
    private List<AmoAdCampaign> campaigns;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AmoAd(@NonNull String placementId) {
        this.placementId = placementId;
    }

    /**
     * Active once it holds at least one campaign.
     */
    public boolean isActive() {
        return hasCampaigns();
    }

    /**
     * Ready once a load or a cache read has given it campaigns.
     */
    public boolean isReady() {
        return campaigns != null;
    }

    public boolean hasCache() {
        return getPrefs().contains(placementId);
    }

    public void loadFromCache(final AdFetchCallback callback) {
        try {
            campaigns = parse(getPrefs().getString(placementId, null));
            deliver(callback, null);
        } catch (Exception e) {
            deliver(callback, e);
        }
    }

    /**
     * Requests the campaigns with the signed parameters of AmoAdManager. Without them (no init, no
     * advertising id, restricted) or without an answering server, the callback gets an error.
     */
    public void load(final AdFetchCallback callback) {
        final Map<String, String> params = AmoAdManager.getInstance().buildAdRequest(placementId);
        if (params == null) {
            deliver(callback, new IllegalStateException("AMoAd request is not available"));
            return;
        }

        EXECUTOR.execute(() -> {
            try {
                Uri.Builder uri = Uri.parse(AD_SERVER_URL).buildUpon();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    uri.appendQueryParameter(param.getKey(), param.getValue());
                }

                String body = RetrofitFactory.get(uri.build().toString());
                List<AmoAdCampaign> result = parse(body);
                getPrefs().edit().putString(placementId, body).apply();
                campaigns = result;
                deliver(callback, null);
            } catch (Exception e) {
                deliver(callback, e);
            }
        });
    }

    public boolean hasCampaigns() {
        return getCampaignCount() > 0;
    }

    public int getCampaignCount() {
        return campaigns == null ? 0 : campaigns.size();
    }

    public AmoAdCampaign getCampaign(int index) {
        return campaigns.get(index);
    }

    public int getItemCount() {
        return getCampaignCount();
    }

    public String getItemText(int index) {
        return getCampaign(index).getTitle();
    }

    public AmoAdCampaign getItem(int index) {
        return getCampaign(index);
    }

    @Override
    public String toString() {
        return "AmoAd{placementId=" + placementId + ", campaigns=" + getCampaignCount() + "}";
    }

    private void deliver(final AdFetchCallback callback, final Throwable error) {
        if (callback == null) {
            return;
        }

        handler.post(() -> {
            if (error == null) {
                callback.onLoaded(AmoAd.this);
            } else {
                callback.onError(error);
            }
        });
    }

    private static SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static List<AmoAdCampaign> parse(String body) {
        Type type = new TypeToken<ApiResponse<List<AmoAdCampaign>>>() {}.getType();
        ApiResponse<List<AmoAdCampaign>> response = new Gson().fromJson(body, type);
        if (response == null || response.responseData == null) {
            throw new IllegalStateException("AMoAd answer has no data");
        }
        return response.responseData;
    }
}
