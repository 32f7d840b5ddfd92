/*
 * Reply holding the server's synced_at time as a long.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class SyncTimeResponse {
    @SerializedName("synced_at")
    public long syncedAt;
}
