/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding, Base64-encodes the result, and
 * reverses both steps to decrypt. The constructor hashes the given key with SHA-256 into a 32-byte
 * AES key. It initialises one encrypt and one decrypt Cipher with that key and a fixed IV, and
 * both are reused for every call. Because key and IV don't change, the same plaintext gives the
 * same ciphertext, which SecureSharedPreferences depends on when it encrypts key names to look
 * them up.
 */
package app.secure.prefs;

import android.util.Base64;

import app.secure.Codec;

import com.valteno.utils.secure.exception.SecureSharedPreferencesException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypt/decrypt cipher using AES 256, CBC
 */
class AesCipher implements SecureCipher {
    private final String key;
    /**
     * Kept and reused: doFinal returns a Cipher to its initialised state, so each call starts
     * again with the same key and IV.
     */
    private Cipher encryptCipher;
    private Cipher decryptCipher;
    AesCipher(String key) {
        super();
        this.key = key;
        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = createIv();
            SecretKeySpec keySpec = deriveKeySpec(this.key);
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
        } catch (GeneralSecurityException e) {
            // Checked JCE and encoding errors are rethrown as the unchecked
            // SecureSharedPreferencesException, so constructing with useAes fails at once if AES
            // is unavailable.
            throw new SecureSharedPreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecureSharedPreferencesException(e);
        }
    }
    private IvParameterSpec createIv() {
        // The AES block size is 16, so the first 16 bytes of the constant string become the IV.
        // The string must stay at least one block long or arraycopy throws.
        int length = encryptCipher.getBlockSize();
        byte[] iv = new byte[length];
        System.arraycopy("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".getBytes(),
                0, iv, 0, length);
        return new IvParameterSpec(iv);
    }
    private byte[] sha256(String value)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();
        // Hashing the UTF-8 bytes yields 32 bytes whatever the key length, which gives a 256-bit
        // AES key.
        byte[] keyBytes = digest.digest(value.getBytes("UTF-8"));
        return keyBytes;
    }
    private SecretKeySpec deriveKeySpec(String key)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] keyBytes = sha256(key);
        SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
        return spec;
    }
    @Override
    public String decrypt(String value) {
        // Expects the NO_WRAP Base64 that encrypt produces. Text not made with this key may fail
        // in doFinal on padding, which is wrapped, or decrypt to garbage.
        byte[] decoded = Codec.decode(value, Base64.NO_WRAP);
        byte[] decrypted = doCipher(decryptCipher, decoded);
        try {
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new SecureSharedPreferencesException(e);
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String encrypt(String value) throws SecureSharedPreferencesException {
        byte[] plaintext;
        try {
            plaintext = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new SecureSharedPreferencesException(e);
        }
        byte[] encrypted = doCipher(encryptCipher, plaintext);
        return Codec.encode(encrypted, Base64.NO_WRAP);
    }
    /**
     * Catches every Exception, including padding and block-size errors, and rethrows it wrapped.
     */
    private static byte[] doCipher(Cipher cipher, byte[] input)
            throws SecureSharedPreferencesException {
        try {
            byte[] output = cipher.doFinal(input);
            return output;
        } catch (Exception e) {
            throw new SecureSharedPreferencesException(e);
        }
    }
}
