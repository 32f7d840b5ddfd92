package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.ColorListResponse;

import io.reactivex.l;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LVNApi$VipSkuList {
    /**
     * Headers only; no parameter filters which SKUs come back.
     */
    @GET("vip-skus")
    l<ColorListResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
