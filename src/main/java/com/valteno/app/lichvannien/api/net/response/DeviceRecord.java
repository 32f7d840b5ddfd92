/*
 * Device entry returned by the server, with its public id, device code and status string.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class DeviceRecord {
    @SerializedName("pub_id")
    public String pubId;

    @SerializedName("device_cd")
    public String deviceCode;

    @SerializedName("status")
    public String status;
}
