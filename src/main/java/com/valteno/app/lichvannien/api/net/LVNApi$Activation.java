package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.RequestHeaders;
import com.valteno.app.lichvannien.api.net.response2.SingleItemResponse;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$Activation {
    /**
     * The only call here without an Authorization header; RequestHeaders is sent as the request
     * body.
     */
    @POST("activate")
    l<SingleItemResponse> post(@Body RequestHeaders request, @Header("Client-Key") String clientKey);
}
