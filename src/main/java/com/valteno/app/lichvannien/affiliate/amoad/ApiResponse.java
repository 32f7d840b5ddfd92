/*
 * Gson wrapper that reads a response's "data" field into responseData, typed by T.
 */
package com.valteno.app.lichvannien.affiliate.amoad;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("data")
    public T responseData;
}
