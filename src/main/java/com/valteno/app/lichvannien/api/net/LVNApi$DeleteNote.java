package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.SyncTimeRequest;
import com.valteno.app.lichvannien.api.net.response2.HoroscopeResponse;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;

public interface LVNApi$DeleteNote {
    @HTTP(
            method = "DELETE",
            path = "delete-note",
            hasBody = true
    )
    l<HoroscopeResponse> delete(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body SyncTimeRequest request);
}
