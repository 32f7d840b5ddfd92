package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.EventListResponse;

import io.reactivex.l;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LVNApi$Transaction {
    /**
     * Headers only; no paging or date-range parameters are sent.
     */
    @GET("transaction-history")
    l<EventListResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
