package com.valteno.app.lichvannien.util.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip-compresses text and encodes the result as Base64, the form an ad request's device data
 * travels in.
 */
public final class GzipUtils {

    private GzipUtils() {
    }

    /**
     * Returns an empty string when the text cannot be compressed in the given charset.
     */
    public static String gzipBase64(String text, String charset) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(text.getBytes(charset));
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
