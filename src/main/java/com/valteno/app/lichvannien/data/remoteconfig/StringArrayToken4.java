/*
 * Gson TypeToken subclass carrying the String[] type that AppPreferences.parseStringArray parses
 * with.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import com.google.gson.reflect.TypeToken;

class StringArrayToken4 extends TypeToken<String[]> {
    final AppPreferences appPreferences;

    StringArrayToken4(AppPreferences appPreferences) {
        this.appPreferences = appPreferences;
    }
}
