/*
 * Response envelope whose data payload is a SyncTimeResponse object.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.SyncTimeResponse;

public class HoroscopeResponse extends ApiResponse<SyncTimeResponse> {
}
