package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.ReviewRequest;
import com.valteno.app.lichvannien.api.net.response2.EmptyResponse;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$Feedback {
    /**
     * The ReviewRequest body is posted with the usual Authorization and Client-Key headers.
     */
    @POST("feedback")
    l<EmptyResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body ReviewRequest request);
}
