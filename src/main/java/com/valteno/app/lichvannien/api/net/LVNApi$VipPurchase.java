package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.SkuRequest;
import com.valteno.app.lichvannien.api.net.response2.TuViResponse;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$VipPurchase {
    /**
     * The SkuRequest goes in the body along with the Authorization and Client-Key headers.
     */
    @POST("vip-purchase")
    l<TuViResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body SkuRequest request);
}
