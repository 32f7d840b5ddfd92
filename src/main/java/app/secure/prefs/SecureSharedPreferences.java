/*
 * Stores strings, ints, longs and booleans in an Android SharedPreferences, with both names and
 * values run through a SecureCipher chosen at construction. Each put encrypts the key name and
 * encrypts the secret followed by the value. It writes that next to a companion entry named
 * encryptedKey::sum, holding the Base64 SHA-256 of encryptedKey::secret::encryptedValue. getString
 * finds the entry by re-encrypting the name, strips the secret prefix after decrypting, and
 * returns the value only when the recomputed sum matches. Typed methods go through these string
 * methods, Editor batches several puts into one apply, and errors are printed and swallowed, so
 * reads fall back to the caller's default.
 */
package app.secure.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.secure.Codec;

import com.valteno.utils.secure.exception.SecureSharedPreferencesException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SecureSharedPreferences {
    private final SecureCipher impl;
    private final SharedPreferences prefs;
    /**
     * useAes picks AesCipher, otherwise XorCipher. The stored names depend on cipher and key, so
     * readers must use the same choice and key as the writer.
     */
    public SecureSharedPreferences(@NonNull SharedPreferences prefs, String key, boolean useAes) {
        super();
        if(useAes) {
            impl = new AesCipher(key);
        } else {
            impl = new XorCipher(key);
        }
        this.prefs = prefs;
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // Boolean.parseBoolean doesn't throw: only "true" in any letter case gives true, and any
        // other stored text gives false rather than defaultValue.
        if(value == null) return defaultValue;
        try {
            return Boolean.parseBoolean(value);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Example: with secret k1 and value 42 the cipher encrypts k142, and getString decrypts it and
     * drops the first two characters to get 42. The name is encrypted without a prefix so it
     * encrypts the same way each time. Any exception skips the write silently.
     */
    public void putString(String key, String value) {
        try {
            String secretKey = impl.getKey();
            key = impl.encrypt(key);
            value = secretKey + value;
            value = impl.encrypt(value);
            // the checksum lets reads detect a tampered value
            String sum = hashString(key + "::" + secretKey + "::" + value);

            // Value and checksum go into one edit so they are applied together.
            prefs.edit()
                    .putString(key, value)
                    .putString(key + "::sum", sum)
                    .apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Drops the value stored under key together with its checksum.
     */
    public void remove(String key) {
        // Encrypting the name exactly as putString does finds the stored entry, and it is removed
        // together with its ::sum companion in one edit.
        try {
            String k = impl.encrypt(key);
            prefs.edit().remove(k).remove(k + "::sum").apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        if(value == null) return defaultValue;
        try {
            // Text that isn't a decimal int, including longs beyond int range, throws
            // NumberFormatException and falls back to defaultValue.
            return Integer.parseInt(value);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultValue;
    }
    public long getLong(String key, long defaultValue) {
        String value = getString(key, null);
        if(value == null) return defaultValue;
        try {
            return Long.parseLong(value);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultValue;
    }
    /**
     * Returns defaultValue if the value or its ::sum entry is missing, if decryption gives null or
     * text shorter than the secret, if the checksum differs, or on any exception.
     */
    public String getString(String key, String defaultValue) {
        try {
            String k = impl.encrypt(key);

            String secretKey = impl.getKey();

            String v = prefs.getString(k, null);
            String checkSum = prefs.getString(k + "::sum", null);

            if(v == null || checkSum == null) return defaultValue;

            String decrypted = impl.decrypt(v);

            // XorCipher returns null when it fails, and the length check keeps substring from
            // throwing on text too short to hold the secret prefix.
            if(decrypted != null && decrypted.length() >= secretKey.length()) {
                String result = decrypted.substring(secretKey.length(), decrypted.length());
                // The sum is recomputed over the stored ciphertext strings, so a value or sum
                // changed without the other mismatches, and the thrown exception leads to
                // defaultValue.
                String validateSum = hashString(k + "::" + secretKey + "::" + v);
                if(validateSum.equals(checkSum)) defaultValue = result;
                else throw new SecureSharedPreferencesException();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultValue;
    }
    @Nullable
    private static String hashString(String value) {
        try {
            return Codec.encode(sha256Bytes(value), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Nullable
    private static byte[] sha256Bytes(String value) throws
            UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();
        byte[] keyBytes = digest.digest(value.getBytes("UTF-8"));
        return keyBytes;
    }

    private Editor editor;
    /**
     * Each call stores a fresh Editor with an empty list. An Editor obtained earlier keeps its own
     * list and still writes to the same prefs.
     */
    public synchronized Editor edit() {
        editor = new Editor();
        editor.pending.clear();
        return editor;
    }

    /**
     * Holds a plaintext key and value until Editor.apply encrypts them.
     */
    private static final class PendingEntry {
        private final String key;
        private final String value;

        private PendingEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public class Editor {
        private List<PendingEntry> pending;

        private Editor() {
            this.pending = new ArrayList<>();
        }
        /**
         * Nothing is encrypted or written here. Entries queue in call order, and if one key is
         * queued twice the later put wins in SharedPreferences.
         */
        public Editor putString(String key, String value) {
            pending.add(new PendingEntry(key, value));
            return this;
        }
        public Editor putBoolean(String key, boolean value) {
            putString(key, String.valueOf(value)); return this;
        }

        public Editor putInt(String key, int value) {
            putString(key, String.valueOf(value)); return this;
        }
        public Editor putLong(String key, long value) {
            putString(key, String.valueOf(value)); return this;
        }
        /**
         * Encrypts and checksums each queued entry as putString does, all in one SharedPreferences
         * edit. If any entry throws, editor.apply is never reached and none of the batch is
         * written; finally empties the list either way so the Editor can be reused.
         */
        public void apply() {
            try {
                String key, value, sum;
                PendingEntry en;
                int size = pending.size();
                SharedPreferences.Editor editor = SecureSharedPreferences.this.prefs.edit();
                for(int i = 0; i < size; ++i) {
                    en = pending.get(i);

                    String secretKey = impl.getKey();

                    key = impl.encrypt(en.key);
                    value = secretKey + en.value;
                    value = impl.encrypt(value);
                    sum = hashString(key + "::" + secretKey + "::" + value);

                    editor.putString(key, value)
                            .putString(key + "::sum", sum);
                }
                editor.apply();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                pending.clear();
            }
        }

    }
}
