package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.SingleItemResponse;

import io.reactivex.l;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$Auth {
    /**
     * All five values go as headers; Retrofit leaves out any header whose argument is null.
     */
    @POST("auth")
    l<SingleItemResponse> auth(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Header("Refresh-Token") String refreshToken, @Header("App-Version") String appVersion, @Header("Os-Version") String osVersion);
}
