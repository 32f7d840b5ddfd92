package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.LotteriesResponse;

import io.reactivex.l;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface LVNApi$Lottery {
    /**
     * Boxed Integers let a caller pass null, and Retrofit then leaves that query parameter out.
     */
    @GET("lottery")
    l<LotteriesResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Query("year") Integer year, @Query("month") Integer month, @Query("day") Integer day);
}
