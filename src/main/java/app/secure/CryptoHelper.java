/*
 * Both methods build their digest fresh on each call and catch every exception, printing it and
 * returning null, so callers must handle null.
 */
package app.secure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature digest for AppUtils.verifyPackage: the SHA-256 of the APK's signing certificate,
 * sealed with an HMAC-SHA256 under the key the caller passes. Both give Base64 text, and both
 * give null when there is nothing to digest.
 */
public class CryptoHelper {
    private final String key;

    public CryptoHelper(String key) {
        this.key = key;
    }

    @Nullable
    @SuppressLint("PackageManagerGetSignatures")
    public static String signatureHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is hashed; an app with none gives null.
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // A SHA-256 digest is 32 bytes, so the text is 44 characters; NO_WRAP keeps it on one
            // line with no trailing newline.
            return Base64.encodeToString(md.digest(signatures[0].toByteArray()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public String encrypt(@Nullable String value) {
        // A null value or key gives null without touching Mac.
        if (value == null || key == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The result is one-way and repeatable: the same value and key always give the same 44
            // characters, and the value cannot be recovered from them.
            return Base64.encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
