/*
 * Thin wrappers over android.util.Log with fixed tags built from a one-letter base tag. Debug
 * calls use the base plus "D" and error calls the base plus "E", and every message is prefixed
 * with that tag. The tagged variants fall back to the fixed tag when AppLauncher.isTagMissing
 * rejects the caller's tag. Only the two "debug:" error methods check the enabled flag.
 */
package app.util;

import android.util.Log;

import androidx.annotation.NonNull;

public final class DebugLog {
    private static final String debugTag;
    private static final String errorTag;
    public static boolean enabled = true;
    private static final String tag = "c";

    static {
        // Given the base tag "c", errorTag is "cE" and debugTag is "cD"; logDebug("x") therefore
        // logs "cD: x" under tag "cD".
        errorTag = tag + "E";
        debugTag = tag + "D";
    }

    public static final void logDebugTagged(@NonNull String tag,
                                            @NonNull String message) {
        // When AppLauncher.isTagMissing finds the given tag empty, the class's own tag is used;
        // otherwise the caller's tag is kept.
        Log.d(AppLauncher.isTagMissing(tag) ? debugTag : tag, debugTag + ": " + message);
    }

    public static final void logDebugError(@NonNull String message) {
        if (enabled) {
            // Logs under the bare base tag "c", not errorTag, and does nothing while enabled is
            // false.
            Log.e(tag, "debug: " + message);
        }
    }

    public static final void logErrorTagged(@NonNull String tag, @NonNull String message) {
        Log.e(AppLauncher.isTagMissing(tag) ? errorTag : tag, errorTag + ": " + message);
    }

    public static final void logDebug(@NonNull String message) {
        Log.d(debugTag, debugTag + ": " + message);
    }

    public static final void logError(@NonNull String message) {
        Log.e(errorTag, errorTag + ": " + message);
    }

    public static final void logDebugErrorTagged(@NonNull String tag, @NonNull String message) {
        if (enabled) {
            // Falls back to the bare base tag rather than errorTag, matching logDebugError.
            Log.e(AppLauncher.isTagMissing(tag) ? DebugLog.tag : tag, "debug: " + message);
        }
    }
}
