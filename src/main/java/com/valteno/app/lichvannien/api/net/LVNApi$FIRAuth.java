package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.LoginRequest;
import com.valteno.app.lichvannien.api.net.response2.FeatureResponse;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$FIRAuth {
    /**
     * Takes a LoginRequest body, unlike login, which sends headers only; both return
     * FeatureResponse.
     */
    @POST("fir-auth")
    l<FeatureResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body LoginRequest request);
}
