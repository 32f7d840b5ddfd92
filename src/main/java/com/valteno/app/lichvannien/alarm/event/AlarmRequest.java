package com.valteno.app.lichvannien.alarm.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One scheduled notification as the JSON that AlarmScheduler builds and AlarmCanceller stores in
 * the "push_notification" preferences: id, title, message, icons, category, local_notify_uri,
 * calendar_type, repeatType and fireDate (millis).
 */
public final class AlarmRequest {

    private final JSONObject json;

    private AlarmRequest(@NonNull JSONObject json) {
        this.json = json;
    }

    @Nullable
    public static AlarmRequest fromJson(@Nullable JSONObject json) {
        return json == null ? null : new AlarmRequest(json);
    }

    @Nullable
    public static AlarmRequest fromJsonString(String jsonEncoded) {
        if (StringUtils.isEmpty(jsonEncoded)) {
            return null;
        }
        try {
            return new AlarmRequest(new JSONObject(jsonEncoded));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each value keeps its type; fireDate is always put as a long, since the receiver reads it
     * with getLong.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        bundle.putLong("fireDate", getFireTime());
        return bundle;
    }

    public String getEventId() {
        return json.optString("id", null);
    }

    public String getTitle() {
        return json.optString("title", "");
    }

    public long getFireTime() {
        return json.optLong("fireDate", 0);
    }
}
