/*
 * Device record that Gson fills from JSON, with a status string whose known values are the Status
 * constants. set overwrites code, status and version together but never touches pubId, which only
 * JSON mapping or direct assignment fills.
 */
package com.valteno.app.lichvannien.data.entity;

import com.google.gson.annotations.SerializedName;

public final class Device {
    @SerializedName("pub_id")
    public String pubId;

    @SerializedName("device_cd")
    public String deviceCode;

    @SerializedName("status")
    public String status;

    @SerializedName("last_version")
    public String lastVersion;

    public Device() {

    }

    public void set(String deviceCode, String status, String lastVersion) {
        this.deviceCode = deviceCode;
        this.status = status;
        this.lastVersion = lastVersion;
    }

    /**
     * Delegates to set so both ways of building a device assign the same three fields; pubId stays
     * null.
     */
    public Device(String deviceCode, String status, String lastVersion) {
        set(deviceCode, status, lastVersion);
    }

    /**
     * Plain string values of the status field, so compare them with equals, not ==.
     */
    public interface Status {
        String PENDING = "pending";
        String VERIFIED = "verified";
        String BLOCKED = "blocked";
        String USER_DELETED = "user_deleted";
        String LOGOUT = "user_logout";
    }
}
