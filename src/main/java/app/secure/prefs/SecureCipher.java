/*
 * String cipher contract; getKey returns the secret that SecureSharedPreferences prefixes to
 * values.
 */
package app.secure.prefs;

public interface SecureCipher {
    String encrypt(String plainText);
    String decrypt(String encText);

    String getKey();
}
