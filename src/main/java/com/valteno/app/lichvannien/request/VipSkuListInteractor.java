/*
 * Loads the list of VIP products and maps each ProductInfo to a VipProduct. execute sends a GET
 * request through NetworkObserver. onSuccess keeps the raw response and passes the mapped list to
 * the callback. getSkuItems can map the stored response again later.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.ProductInfo;
import com.valteno.app.lichvannien.api.net.response2.ColorListResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.extend.advance.banner.VipProduct;
import com.valteno.app.lichvannien.mapper2.ListMapper;
import com.valteno.app.lichvannien.mapper2.VipSkuMapper;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VipSkuListInteractor extends NetworkInteractor<ColorListResponse, ArrayList<VipProduct>, Void> {

    private final LVNApi.VipSkuList api;
    private final ListMapper<ProductInfo, VipProduct> converter;
    private ColorListResponse skuResponse;

    public VipSkuListInteractor(@NonNull LVNApi.VipSkuList api, @NonNull VipSkuMapper mapper) {
        super();
        this.api = api;
        // The item mapper is wrapped so that a whole list is converted in one call.
        this.converter = new ListMapper<>(mapper);
    }

    @Nullable
    @Override
    protected Class<ColorListResponse> getResponseClass() {
        return ColorListResponse.class;
    }

    /**
     * Precondition: onSuccess has stored a response. Before that, skuResponse is null and this
     * throws; the data field is cast to a list of ProductInfo.
     */
    public ArrayList<VipProduct> getSkuItems() {
        return converter.map((ArrayList<ProductInfo>) skuResponse.data);
    }

    @Override
    public void execute(Void param) {
        if (isLoading()) return;
        setLoading(true);
        sendRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(ColorListResponse response) {
        try {
            // Kept even when mapping or the callback then throws, and that failure is routed to
            // onError.
            skuResponse = response;
            if (callback != null) callback.onSuccess(getSkuItems());
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    private void sendRequest(NetworkObserver subscriber) {
        addDisposable(api.get(AccountManager.getInstance().getAuthorizationHeader(), AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        );
    }

}
