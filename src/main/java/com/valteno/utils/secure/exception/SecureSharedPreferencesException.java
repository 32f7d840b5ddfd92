package com.valteno.utils.secure.exception;

/**
 * Thrown by the secure preference ciphers when a value cannot be encrypted, decrypted or verified.
 */
public class SecureSharedPreferencesException extends RuntimeException {

    public SecureSharedPreferencesException() {
        super();
    }

    public SecureSharedPreferencesException(Throwable cause) {
        super(cause);
    }
}
