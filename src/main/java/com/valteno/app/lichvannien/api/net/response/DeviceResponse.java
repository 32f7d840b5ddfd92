/*
 * Reply to a device call: the device record plus a success message.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class DeviceResponse {
    @SerializedName("device")
    public DeviceRecord device;

    @SerializedName("success_message")
    public String successMessage;
}
