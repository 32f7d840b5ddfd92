/*
 * String tests and Locale.US formatting. isEmpty treats null, whitespace-only text and the literal
 * "null" as empty, and the any* methods stop at the first match.
 */
package app.util;

import androidx.annotation.Nullable;

import java.util.Locale;

public final class StringUtils {
    /**
     * With no arguments, both anyEmpty and anyNotEmpty return false.
     */
    public static boolean anyEmpty(String... vars) {
        for (String value : vars) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyNotEmpty(String... vars) {
        for (String value : vars) {
            if (isNotEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(@Nullable String val) {
        return val == null || val.trim().equals("") || val.equals("null");
    }

    public static boolean isNotEmpty(@Nullable String val) {
        return !isEmpty(val);
    }

    public static String format(String format, Object... args) {
        // Locale.US keeps digits and decimal separators fixed whatever the device locale.
        return String.format(Locale.US, format, args);
    }

    public static String twoDigits(int digit) {
        // twoDigits(7) gives "07", 123 stays "123", and -5 gives "-5".
        return String.format(Locale.US, "%02d", digit);
    }
}
