package com.valteno.app.lichvannien.data.remoteconfig;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for String[]. The subclass keeps the generic type available at runtime.
 */
class StringArrayToken1 extends TypeToken<String[]> {
    final RemoteConfigManager remoteConfigManager;

    StringArrayToken1(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }
}
