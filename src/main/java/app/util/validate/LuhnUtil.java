package app.util.validate;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

public final class LuhnUtil {

    /**
     * Computes the check digit of a digit string, weighting the digits alternately by 3 and 1
     * starting from the last one.
     * @param id id number
     * @return the check digit, or -1 if the string is null or blank
     */
    public static int luhnCheckDigit(String id) {
        if(id == null || "".equals(id.trim())) return -1;
        //sum odd digits
        int sum = 0;

        // first step
        int l = id.length();
        for(int i = l-1; i>=0; i -= 2) {
            sum += Integer.parseInt(String.valueOf(id.charAt(i)));
        }
        // second step (triple)
        sum *= 3;
        // third step
        for(int i = l-2; i>=0; i -= 2) {
            sum += Integer.parseInt(String.valueOf(id.charAt(i)));
        }
        // forth step
        return (1000 - sum) % 10;
    }

    /**
     * Return the string with its check digit appended
     * @param s original string
     * @return the string with its check digit appended, or null if it is not numeric
     */
    @Nullable
    public static String appendCheckDigit(String s) {
        if(!isNumeric(s)) return null;
        return s + luhnCheckDigit(s);
    }

    public static boolean isNumeric(String s) {
        if(s == null || "".equals(s.trim())) return false;
        return !Pattern.compile("[^0-9]").matcher(s).find();
    }

    public static String xorEncrypt(String plainText, String key) {
        try {
            return KeyProvider.decoder().decode(xorBytes(plainText.getBytes(Encodings.CHARSET),
                    key.getBytes(Encodings.CHARSET)));
        } catch (Throwable t) {
            return null;
        }
    }
    private static byte[] xorBytes(byte[] plainText, byte[] key) {
        byte[] output = new byte[plainText.length];
        for(int i = 0; i < plainText.length; ++i) {
            output[i] = (byte) (plainText[i] ^ key[i % key.length]);
        }
        return output;
    }
    public static String xorDecrypt(String encText, String key) {
        try {
            return new String(xorBytes(KeyProvider.encoder().encode(encText.getBytes(Encodings.CHARSET)),
                    key.getBytes(Encodings.CHARSET)), Encodings.CHARSET);
        } catch (Throwable t) {
            return null;
        }
    }

}
