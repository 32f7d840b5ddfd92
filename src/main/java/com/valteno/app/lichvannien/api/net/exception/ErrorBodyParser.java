/*
 * Converts the error body of a Retrofit response into an object of a requested class with Gson,
 * and returns null when reading or parsing the body throws. The overload without a Gson argument
 * uses one shared instance that is built lazily; the other overload uses the caller's Gson.
 */
package com.valteno.app.lichvannien.api.net.exception;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public final class ErrorBodyParser {
    /**
     * Shared Gson instance. It is created on first use by getGson and reused after that.
     */
    private static Gson gson;

    private static final Gson getGson() {
        if (gson == null) {
            synchronized (ErrorBodyParser.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

    public static final <T> T parseErrorBody(Response<?> response, final Class<T> tClass) {
        return parseErrorBody(response, getGson(), tClass);
    }

    public static final <T> T parseErrorBody(Response<?> response, final Gson gson, final Class<T> tClass) {

        Converter<ResponseBody, T> converter =
                body -> {
                    try {
                        // A null error body makes string() throw, and so does malformed JSON. The
                        // catch below swallows both, so the converter returns null.
                        return gson.fromJson(body.string(), tClass);
                    } catch (Exception e) {
                        // an unreadable or unparsable body yields null
                    }
                    return null;
                };
        try {
            return converter.convert(response.errorBody());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
