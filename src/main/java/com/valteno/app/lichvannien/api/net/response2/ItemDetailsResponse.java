/*
 * Another response envelope with a DeviceResponse object as its data.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.DeviceResponse;

public class ItemDetailsResponse extends ApiResponse<DeviceResponse> {
}
