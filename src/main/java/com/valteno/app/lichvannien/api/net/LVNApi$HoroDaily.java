package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.ContentsResponse;

import io.reactivex.l;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LVNApi$HoroDaily {
    /**
     * Headers only; no parameter selects a date or sign.
     */
    @GET("horo-daily")
    l<ContentsResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
