package com.valteno.app.lichvannien.data.remoteconfig;

import app.util.StringUtils;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.data.entity.User;

import java.util.HashMap;

/**
 * The signed-in user's profile as the server last sent it, kept as JSON under the "user_info"
 * preference. Setters change memory only; save() stores the profile.
 */
public final class ProfileManager {

    /**
     * The stored form: the server's user fields plus the day key of each completed mission.
     */
    public static class ProfileData extends User {
        @SerializedName("completed_missions")
        HashMap<String, Integer> completedMissions;
    }

    private ProfileData data;

    /* package */ ProfileManager() {
        data = AppPreferences.getDefaultInstance().getUserInfo();
    }

    public void save() {
        AppPreferences.getDefaultInstance().saveUserInfo(data);
    }

    /**
     * Forgets the profile (signed out, or unknown to the server) and stores the empty one.
     */
    public void reset() {
        data = new ProfileData();
        save();
    }

    public String getName() {
        return data.name;
    }

    public void setName(String name) {
        data.name = name;
    }

    public String getAvatar() {
        return data.avatar;
    }

    public void setAvatar(String avatar) {
        data.avatar = avatar;
    }

    public String getPubId() {
        return data.pubId;
    }

    public void setPubId(String pubId) {
        data.pubId = pubId;
    }

    public boolean isLoggedIn() {
        return StringUtils.isNotEmpty(data.pubId);
    }

    public void setStatus(String status) {
        data.status = status;
    }

    public String getLoginType() {
        return data.loginType;
    }

    public void setLoginType(String loginType) {
        data.loginType = loginType;
    }

    public double getCreatedAt() {
        return data.createdAt;
    }

    public void setCreatedAt(double createdAt) {
        data.createdAt = createdAt;
    }

    public double getVipFrom() {
        return data.vipFrom;
    }

    public void setVipFrom(double vipFrom) {
        data.vipFrom = vipFrom;
    }

    public double getVipTo() {
        return data.vipTo;
    }

    public void setVipTo(double vipTo) {
        data.vipTo = vipTo;
    }

    public int getZepoint() {
        return data.zepoint;
    }

    public void setZepoint(int zepoint) {
        data.zepoint = zepoint;
    }

    public void setNoteSyncedAt(long noteSyncedAt) {
        data.noteSyncedAt = noteSyncedAt;
    }

    /**
     * VIP while vip_to (epoch seconds) lies after the server's current time.
     */
    public boolean isVip() {
        return data.vipTo * 1000 > AccountManager.getInstance().getServerTimeMillis();
    }

    /**
     * Only a signed-in account has notes in the cloud to sync.
     */
    public boolean isAutoSyncNote() {
        return isLoggedIn();
    }

    /**
     * Day key of the last completion of a mission, 0 when never completed.
     */
    public int getCompletedMission(String key) {
        if (data.completedMissions == null) return 0;
        Integer dayKey = data.completedMissions.get(key);
        return dayKey == null ? 0 : dayKey;
    }

    public void addCompletedMission(int dayKey, String key) {
        if (data.completedMissions == null) data.completedMissions = new HashMap<>();
        data.completedMissions.put(key, dayKey);
        save();
    }
}
