package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.ExchangeRateResponse;

import io.reactivex.l;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LVNApi$Currency {
    /**
     * GET with no query or body; only the two headers are sent.
     */
    @GET("currency")
    l<ExchangeRateResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
