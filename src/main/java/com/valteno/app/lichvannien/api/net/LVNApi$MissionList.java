package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.ItemArrayResponse;

import io.reactivex.l;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LVNApi$MissionList {
    /**
     * Headers only; there are no paging parameters, so the list comes in one response.
     */
    @GET("mission-list")
    l<ItemArrayResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
