/*
 * Gson TypeToken subclass carrying the String[] type for parsing JSON string arrays.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import com.google.gson.reflect.TypeToken;

class StringArrayToken1 extends TypeToken<String[]> {
    final RemoteConfigRepository remoteConfigManager;

    StringArrayToken1(RemoteConfigRepository remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }
}
