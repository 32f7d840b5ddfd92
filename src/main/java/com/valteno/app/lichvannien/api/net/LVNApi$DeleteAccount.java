package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.response2.ItemDetailResponse;

import io.reactivex.l;

import retrofit2.http.DELETE;
import retrofit2.http.Header;

public interface LVNApi$DeleteAccount {
    @DELETE("delete-account")
    l<ItemDetailResponse> delete(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
}
