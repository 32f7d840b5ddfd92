package app.secure;

import android.content.Context;

import app.secure.prefs.SecureSharedPreferences;

/**
 * Encrypted preferences stored in the shared preferences file name + suffix, under the given
 * secret; useAes picks AES over the XOR cipher.
 */
public class SecurePreferences extends SecureSharedPreferences {

    public SecurePreferences(Context context, String name, String suffix, String secretKey, boolean useAes) {
        super(context.getSharedPreferences(name + suffix, Context.MODE_PRIVATE), secretKey, useAes);
    }
}
