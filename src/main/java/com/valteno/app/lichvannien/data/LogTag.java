/*
 * Supplies one constant tag string for the package's debug logging calls.
 */
package com.valteno.app.lichvannien.data;

/**
 * Log Tag
 */
public interface LogTag {
    String TAG = createTag();

    static String createTag() {
        return "V";
    }
}
