/*
 * Response envelope whose data payload is an InitResponse object.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.InitResponse;

public class FeatureResponse extends ApiResponse<InitResponse> {
}
