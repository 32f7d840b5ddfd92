package com.valteno.utils.retrofit;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's API: Gson bodies, RxJava 2 calls and the timeouts set
 * here (milliseconds). One Retrofit is kept per base URL; they and {@link #get} share one client.
 */
public final class RetrofitFactory {

    /**
     * When true every call is logged with its status and duration.
     */
    public static boolean debug = false;
    public static int connectTimeout = 30 * 1000;
    public static int readTimeout = 30 * 1000;

    private static final HashMap<String, Retrofit> retrofits = new HashMap<>();
    private static OkHttpClient client;

    private RetrofitFactory() {
    }

    public static <T> T create(String baseUrl, Class<T> service) {
        Retrofit retrofit;
        synchronized (retrofits) {
            retrofit = retrofits.get(baseUrl);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                retrofits.put(baseUrl, retrofit);
            }
        }
        return retrofit.create(service);
    }

    /**
     * The body of a GET of the url; an answer other than 2xx is an IOException.
     */
    public static String get(String url) throws IOException {
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = buildClient();
        }
        return client;
    }

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        if (debug) {
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                long start = System.currentTimeMillis();
                Response response = chain.proceed(request);
                Log.d("RetrofitFactory", request.method() + " " + request.url() + " -> "
                        + response.code() + " (" + (System.currentTimeMillis() - start) + " ms)");
                return response;
            });
        }
        return builder.build();
    }
}
