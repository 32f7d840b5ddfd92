/*
 * Gson TypeToken subclass carrying the String[] type for parsing JSON string arrays.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import com.google.gson.reflect.TypeToken;

class StringArrayToken2 extends TypeToken<String[]> {
    final RemoteConfigRepository remoteConfigManager;

    StringArrayToken2(RemoteConfigRepository remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }
}
