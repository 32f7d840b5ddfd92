package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.DayInfoResponse;

import io.reactivex.l;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface LVNApi$NoteList {
    /**
     * A null syncedAt drops the synced_at parameter, since Retrofit leaves out null query values.
     */
    @GET("note-list")
    l<DayInfoResponse> fetch(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Query("synced_at") Long syncedAt);
}
