/*
 * Adapts LuhnUtil's XOR helpers to SecureCipher using the stored key; both return null on any
 * failure, which getString treats like a missing value.
 */
package app.secure.prefs;

import app.util.validate.LuhnUtil;

class XorCipher implements SecureCipher {
    private String key;
    XorCipher(String key) {
        this.key = key;
    }
    @Override
    public String encrypt(String plainText) {
        return LuhnUtil.xorEncrypt(plainText, key);
    }
    @Override
    public String decrypt(String encText) {
        return LuhnUtil.xorDecrypt(encText, key);
    }

    @Override
    public String getKey() {
        return key;
    }
}
