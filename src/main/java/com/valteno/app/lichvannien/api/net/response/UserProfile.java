/*
 * User account data from the login and init replies. It has the public id, name, avatar, zepoint
 * balance, status and login type. VIP start and end and the creation time are doubles, and
 * note_synced_at is a long.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("pub_id")
    public String pubId;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("zepoint")
    public int zepoint;

    @SerializedName("status")
    public String status;

    @SerializedName("login_type")
    public String loginType;

    @SerializedName("vip_from")
    public double vipFrom;

    @SerializedName("vip_to")
    public double vipTo;

    @SerializedName("created_at")
    public double createdAt;

    @SerializedName("note_synced_at")
    public long noteSyncedAt;
}
