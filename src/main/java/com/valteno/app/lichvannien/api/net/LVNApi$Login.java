package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.FeatureResponse;

import io.reactivex.l;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$Login {
    /**
     * No body; only the Authorization and Client-Key headers are sent.
     */
    @POST("login")
    l<FeatureResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
