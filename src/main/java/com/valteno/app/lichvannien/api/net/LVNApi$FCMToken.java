package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.TokenRequest;
import com.valteno.app.lichvannien.api.net.response2.EmptyResponse;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$FCMToken {
    /**
     * Uses the same header pair as the other calls, with the TokenRequest sent as the body.
     */
    @POST("device-token")
    l<EmptyResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body TokenRequest request);
}
