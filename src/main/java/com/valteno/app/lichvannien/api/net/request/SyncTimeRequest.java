/*
 * Request body sending the client's creation time as a long under client_created_date.
 */
package com.valteno.app.lichvannien.api.net.request;

import com.google.gson.annotations.SerializedName;

public class SyncTimeRequest {
    @SerializedName("client_created_date")
    public long clientCreatedDate;
}
