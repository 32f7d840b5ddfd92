package com.valteno.app.lichvannien.api.net;

import com.valteno.app.lichvannien.api.net.request.LoginRequest;
import com.valteno.app.lichvannien.api.net.request.NotesRequest;
import com.valteno.app.lichvannien.api.net.request.PurchaseRequest;
import com.valteno.app.lichvannien.api.net.request.RequestHeaders;
import com.valteno.app.lichvannien.api.net.request.ReviewRequest;
import com.valteno.app.lichvannien.api.net.request.SkuRequest;
import com.valteno.app.lichvannien.api.net.request.SyncTimeRequest;
import com.valteno.app.lichvannien.api.net.request.TokenRequest;
import com.valteno.app.lichvannien.api.net.response2.ColorListResponse;
import com.valteno.app.lichvannien.api.net.response2.ContentsResponse;
import com.valteno.app.lichvannien.api.net.response2.DayInfoResponse;
import com.valteno.app.lichvannien.api.net.response2.EmptyResponse;
import com.valteno.app.lichvannien.api.net.response2.EventListResponse;
import com.valteno.app.lichvannien.api.net.response2.ExchangeRateResponse;
import com.valteno.app.lichvannien.api.net.response2.FeatureResponse;
import com.valteno.app.lichvannien.api.net.response2.HoroscopeResponse;
import com.valteno.app.lichvannien.api.net.response2.ItemArrayResponse;
import com.valteno.app.lichvannien.api.net.response2.ItemDetailResponse;
import com.valteno.app.lichvannien.api.net.response2.ItemDetailsResponse;
import com.valteno.app.lichvannien.api.net.response2.ItemListResponse;
import com.valteno.app.lichvannien.api.net.response2.LotteriesResponse;
import com.valteno.app.lichvannien.api.net.response2.MetaResponse;
import com.valteno.app.lichvannien.api.net.response2.SingleItemResponse;
import com.valteno.app.lichvannien.api.net.response2.TuViResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app server's endpoints, one Retrofit interface each (built by ApiManager through RetrofitFactory).
 */
public interface LVNApi {
    interface Activation {
        /**
         * The only call here without an Authorization header; RequestHeaders is sent as the request
         * body.
         */
        @POST("activate")
        Observable<SingleItemResponse> post(@Body RequestHeaders request, @Header("Client-Key") String clientKey);
    }

    interface AddNote {
        /**
         * Note data goes in the body. Retrofit matches arguments by annotation, not by their order in
         * the signature.
         */
        @POST("add-notes")
        Observable<HoroscopeResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body NotesRequest request);
    }

    interface Auth {
        /**
         * All five values go as headers; Retrofit leaves out any header whose argument is null.
         */
        @POST("auth")
        Observable<SingleItemResponse> auth(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Header("Refresh-Token") String refreshToken, @Header("App-Version") String appVersion, @Header("Os-Version") String osVersion);
    }

    interface Currency {
        /**
         * GET with no query or body; only the two headers are sent.
         */
        @GET("currency")
        Observable<ExchangeRateResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }

    interface DeleteAccount {
        @DELETE("delete-account")
        Observable<ItemDetailResponse> delete(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }

    interface DeleteNote {
        @HTTP(
                method = "DELETE",
                path = "delete-note",
                hasBody = true
        )
        Observable<HoroscopeResponse> delete(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body SyncTimeRequest request);
    }

    interface FCMToken {
        /**
         * Uses the same header pair as the other calls, with the TokenRequest sent as the body.
         */
        @POST("device-token")
        Observable<EmptyResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body TokenRequest request);
    }

    interface FIRAuth {
        /**
         * Takes a LoginRequest body, unlike login, which sends headers only; both return
         * FeatureResponse.
         */
        @POST("fir-auth")
        Observable<FeatureResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body LoginRequest request);
    }

    interface Feedback {
        /**
         * The ReviewRequest body is posted with the usual Authorization and Client-Key headers.
         */
        @POST("feedback")
        Observable<EmptyResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body ReviewRequest request);
    }

    interface HoroDaily {
        /**
         * Headers only; no parameter selects a date or sign.
         */
        @GET("horo-daily")
        Observable<ContentsResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }

    interface Login {
        /**
         * No body; only the Authorization and Client-Key headers are sent.
         */
        @POST("login")
        Observable<FeatureResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }

    interface Logout {
        /**
         * POST with no body, sending just the two headers.
         */
        @POST("logout")
        Observable<ItemDetailsResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }

    interface Lottery {
        /**
         * Boxed Integers let a caller pass null, and Retrofit then leaves that query parameter out.
         */
        @GET("lottery")
        Observable<LotteriesResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Query("year") Integer year, @Query("month") Integer month, @Query("day") Integer day);
    }

    interface MissionCompleted {
        /**
         * Sends a PurchaseRequest as the body along with the Authorization and Client-Key headers.
         */
        @POST("mission-completed")
        Observable<MetaResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body PurchaseRequest request);
    }

    interface MissionList {
        /**
         * Headers only; there are no paging parameters, so the list comes in one response.
         */
        @GET("mission-list")
        Observable<ItemArrayResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }

    interface NoteList {
        /**
         * A null syncedAt drops the synced_at parameter, since Retrofit leaves out null query values.
         */
        @GET("note-list")
        Observable<DayInfoResponse> fetch(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Query("synced_at") Long syncedAt);
    }

    interface Transaction {
        /**
         * Headers only; no paging or date-range parameters are sent.
         */
        @GET("transaction-history")
        Observable<EventListResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }

    interface VipPurchase {
        /**
         * The SkuRequest goes in the body along with the Authorization and Client-Key headers.
         */
        @POST("vip-purchase")
        Observable<TuViResponse> post(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey, @Body SkuRequest request);
    }

    interface VipSkuList {
        /**
         * Headers only; no parameter filters which SKUs come back.
         */
        @GET("vip-skus")
        Observable<ColorListResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }

    interface ZodiacDaily {
        /**
         * Headers only; like horo-daily, no parameter picks a day or sign.
         */
        @GET("zodiac-daily")
        Observable<ItemListResponse> get(@Header("Authorization") String authorization, @Header("Client-Key") String clientKey);
    }
}
