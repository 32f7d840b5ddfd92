/*
 * Checks that a purchase's JSON was signed with the private key matching a given RSA public key.
 * The Base64 key is decoded into an X.509 RSA key, the Base64 signature is decoded, and a
 * SHA1withRSA verifier is run over the JSON's bytes. Empty inputs, an undecodable signature, key
 * errors and mismatches all give false. A key the factory rejects is raised as IOException, and a
 * missing algorithm as RuntimeException.
 */
package com.valteno.app.lichvannien.billing;

import android.text.TextUtils;
import android.util.Base64;

import app.util.DebugLog;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class PurchaseVerifier {

    private static final String TAG = "O";

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty treats null and "" alike, so any missing part ends the check before
        // any decoding.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            DebugLog.logDebugErrorTagged(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        PublicKey key = decodePublicKey(base64PublicKey);

        return verifySignature(key, signedData, signature);
    }

    private static PublicKey decodePublicKey(String publicKey) throws IOException {
        try {
            // An IllegalArgumentException from malformed key Base64 is not caught here and leaves
            // verifyPurchase as an unchecked exception.
            byte[] decodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            DebugLog.logDebugErrorTagged(TAG, "Invalid key specification: $e");
            throw new IOException("Invalid key specification: $e");
        }
    }

    private static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Base64.decode throws IllegalArgumentException on bad input; this is turned into a
            // false result rather than propagated.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            DebugLog.logDebugErrorTagged(TAG, "Base64 decoding failed.");
            return false;
        }

        try {
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so the
            // bytes must match those that were signed.
            signatureAlgorithm.update(signedData.getBytes());

            // verify returns false for a well-formed signature that does not match; a malformed
            // one throws SignatureException, which also ends in false below.
            if (!signatureAlgorithm.verify(signatureBytes)) {
                DebugLog.logDebugErrorTagged(TAG, "Signature verification failed...");
                return false;
            };

            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            DebugLog.logDebugErrorTagged(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            DebugLog.logDebugErrorTagged(TAG, "Signature exception.");
        }
        return false;
    }

}
