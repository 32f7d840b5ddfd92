/*
 * Submits a VIP purchase by SKU and applies the returned user profile locally. execute stores the
 * PurchaseParams so a session refresh can resend them, and it sends a SkuRequest built from the
 * product id. onSuccess copies the returned profile fields into the local ProfileManager and saves
 * it. It then shows the server's success message when one is given and notifies the callback with
 * null.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.request.SkuRequest;
import com.valteno.app.lichvannien.api.net.response.LoginResponse;
import com.valteno.app.lichvannien.api.net.response.UserProfile;
import com.valteno.app.lichvannien.api.net.response2.TuViResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VipPurchaseInteractor extends NetworkInteractor<TuViResponse, Void, VipPurchaseInteractor.PurchaseParams> {

    private final LVNApi.VipPurchase api;

    public VipPurchaseInteractor(@NonNull LVNApi.VipPurchase api) {
        super();
        this.api = api;
    }

    @Nullable
    @Override
    protected Class<TuViResponse> getResponseClass() {
        return TuViResponse.class;
    }

    @Override
    public void execute(PurchaseParams params) {
        if (isLoading()) return;
        // A null params is dropped before loading is set, so no state changes.
        if (params == null) return;
        this.params = params;
        setLoading(true);
        sendRequest(params, new NetworkObserver());
    }

    @Override
    public void onSuccess(TuViResponse r) {
        try {
            // If any part of the response is missing, this throws before save() is reached, and
            // the error goes to onError.
            LoginResponse user = r.data;
            AccountManager accountManager = AccountManager.getInstance();
            UserProfile profile = user.user;
            // copy the returned profile into the local profile and persist it
            ProfileManager profileManager = accountManager.getProfile();
            profileManager.setName(profile.name);
            profileManager.setAvatar(profile.avatar);
            profileManager.setPubId(profile.pubId);
            profileManager.setStatus(profile.status);
            profileManager.setCreatedAt(profile.createdAt);
            profileManager.setVipFrom(profile.vipFrom);
            profileManager.setVipTo(profile.vipTo);
            profileManager.setZepoint(profile.zepoint);
            profileManager.save();
            if (!StringUtils.isEmpty(user.successMessage)) {
                MyApplication.showNotice(user.successMessage);
            }
            // The callback gets null because the result has already been written to the stored
            // profile.
            if (callback != null) callback.onSuccess(null);
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    private void sendRequest(PurchaseParams params, NetworkObserver subscriber) {
        SkuRequest.SkuRequestBuilder requestBuilder = new SkuRequest.SkuRequestBuilder();
        // Only the product id goes into the request body; the header and API key are read again on
        // each send, including replays.
        requestBuilder.setSku(params.productId);

        addDisposable(api.post(AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey(),
                requestBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        );
    }

    /**
     * Value wrapper for one SKU; instances come only from of, since the constructor is private.
     */
    public static class PurchaseParams {
        private String productId;

        private PurchaseParams() {}

        @Override
        public boolean equals(Object o) {
            // Equal only when the other object is a PurchaseParams whose productId is non-null and
            // matches this one, so a null productId never compares equal, even to the same
            // instance.
            boolean equals = false;
            if (o != null && o instanceof PurchaseParams) {
                String productId = ((PurchaseParams) o).productId;
                if (productId != null && productId.equals(this.productId)) {
                    equals = true;
                }
            }
            return equals;
        }

        /**
         * Accepts any string, including null, without checking it.
         */
        public static PurchaseParams of(String sku) {
            PurchaseParams paramsBuilder = new PurchaseParams();
            paramsBuilder.productId = sku;

            return paramsBuilder;
        }

    }

}
