/*
 * Response envelope whose data payload is a DeviceResponse object.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.DeviceResponse;

public class ItemDetailResponse extends ApiResponse<DeviceResponse> {
}
