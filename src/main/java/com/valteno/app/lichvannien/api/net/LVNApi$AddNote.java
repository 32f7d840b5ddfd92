package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.NotesRequest;
import com.valteno.app.lichvannien.api.net.response2.HoroscopeResponse;

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LVNApi$AddNote {
    /**
     * Note data goes in the body. Retrofit matches arguments by annotation, not by their order in
     * the signature.
     */
    @POST("add-notes")
    l<HoroscopeResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body NotesRequest request);
}
