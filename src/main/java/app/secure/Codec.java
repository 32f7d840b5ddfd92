package app.secure;

import android.util.Base64;

/**
 * Base64 text for the secure preferences' bytes; flags are android.util.Base64's.
 */
public final class Codec {

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
