package app.util.validate;

import android.util.Base64;

/**
 * Base64 codec of LuhnUtil's cipher. The names are the other way round from what they do:
 * {@link #decoder()} turns bytes into Base64 text, {@link #encoder()} turns Base64 text back into bytes.
 */
public final class KeyProvider {

    public interface Decoder {
        String decode(byte[] data);
    }

    public interface Encoder {
        byte[] encode(byte[] base64);
    }

    private static final Decoder DECODER = data -> Base64.encodeToString(data, Base64.NO_WRAP);
    private static final Encoder ENCODER = base64 -> Base64.decode(base64, Base64.DEFAULT);

    private KeyProvider() {
    }

    public static Decoder decoder() {
        return DECODER;
    }

    public static Encoder encoder() {
        return ENCODER;
    }
}
