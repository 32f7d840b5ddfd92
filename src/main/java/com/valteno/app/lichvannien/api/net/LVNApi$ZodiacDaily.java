package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.ItemListResponse;

import io.reactivex.l;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LVNApi$ZodiacDaily {
    /**
     * Headers only; like horo-daily, no parameter picks a day or sign.
     */
    @GET("zodiac-daily")
    l<ItemListResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
