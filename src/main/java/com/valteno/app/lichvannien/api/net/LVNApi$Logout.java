package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.ItemDetailsResponse;

import io.reactivex.l;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$Logout {
    /**
     * POST with no body, sending just the two headers.
     */
    @POST("logout")
    l<ItemDetailsResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
