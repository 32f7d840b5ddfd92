/*
 * Empty marker type that API error classes such as LVNException implement.
 */
package com.valteno.app.lichvannien.api.net.exception;

public interface ApiError {
}
