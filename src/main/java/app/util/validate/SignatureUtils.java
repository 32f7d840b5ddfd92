/*
 * Builds the canonical text from the parameters, then keys HMAC-SHA256 with the UTF-8 secret and
 * hex-encodes the 32-byte digest into 64 characters.
 */
package app.util.validate;

import java.nio.charset.StandardCharsets;
import java.security.DigestException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request parameters: HMAC-SHA256 with the secret over "key=value" pairs sorted by key and
 * joined with "&" (null values as empty), as lower-case hex.
 */
public final class SignatureUtils {

    private SignatureUtils() {
    }

    public static String sign(String secret, Map<String, Object> params) throws DigestException {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in String order, which is case-sensitive; {b=2, a=1, c=null} gives
        // "a=1&b=2&c=".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x on a byte prints two digits even for negative bytes: -1 becomes "ff".
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a missing algorithm or a null secret, comes out as
            // DigestException.
            throw new DigestException(e);
        }
    }
}
