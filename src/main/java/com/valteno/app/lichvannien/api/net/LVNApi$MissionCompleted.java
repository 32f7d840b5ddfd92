package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.PurchaseRequest;
import com.valteno.app.lichvannien.api.net.response2.MetaResponse;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$MissionCompleted {
    /**
     * Sends a PurchaseRequest as the body along with the Authorization and Client-Key headers.
     */
    @POST("mission-completed")
    l<MetaResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body PurchaseRequest request);
}
