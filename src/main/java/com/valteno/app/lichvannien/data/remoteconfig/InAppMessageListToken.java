/*
 * Gson TypeToken subclass carrying the generic type List<InAppMessage>, used to read the stored
 * list of shown in-app messages.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import com.google.gson.reflect.TypeToken;
import com.valteno.app.lichvannien.data.entity.InAppMessage;

import java.util.List;

class InAppMessageListToken extends TypeToken<List<InAppMessage>> {
    final AppPreferences appPreferences;

    InAppMessageListToken(AppPreferences appPreferences) {
        this.appPreferences = appPreferences;
    }
}
