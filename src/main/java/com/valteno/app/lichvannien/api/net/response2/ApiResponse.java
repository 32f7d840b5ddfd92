/*
 * Generic envelope for API replies: an error object, a numeric timestamp and a payload of type T
 * under data.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.api.net.exception.LVNException;

public class ApiResponse<T> {
    @SerializedName("error")
    public LVNException error;

    @SerializedName("timestamp")
    public double timestamp;

    @SerializedName("data")
    public T data;


}
