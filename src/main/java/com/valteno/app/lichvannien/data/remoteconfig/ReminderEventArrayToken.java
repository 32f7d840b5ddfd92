/*
 * Gson TypeToken subclass carrying the array type ReminderEvent.DataModel[] for parsing reminder
 * event JSON.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import com.google.gson.reflect.TypeToken;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;

class ReminderEventArrayToken extends TypeToken<ReminderEvent.DataModel[]> {
    final RemoteConfigRepository remoteConfigManager;

    ReminderEventArrayToken(RemoteConfigRepository remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }
}
