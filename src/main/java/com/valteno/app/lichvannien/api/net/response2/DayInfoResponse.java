/*
 * Response envelope whose data payload is a NoteSyncResponse object.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.NoteSyncResponse;

public class DayInfoResponse extends ApiResponse<NoteSyncResponse> {
}
