/*
 * User profile that Gson fills from JSON. zepoint is transient, so Gson skips it when reading and
 * writing despite its SerializedName, and code must set it.
 */
package com.valteno.app.lichvannien.data.entity;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("login_type")
    public String loginType;

    @SerializedName("status")
    public String status;

    @SerializedName("pub_id")
    public String pubId;

    /**
     * vipFrom, vipTo and createdAt are doubles, so JSON numbers with or without a fraction both
     * map.
     */
    @SerializedName("vip_from")
    public double vipFrom;

    @SerializedName("vip_to")
    public double vipTo;

    @SerializedName("created_at")
    public double createdAt;

    @SerializedName("zepoint")
    public transient int zepoint;

    @SerializedName("note_synced_at")
    public long noteSyncedAt;
}
