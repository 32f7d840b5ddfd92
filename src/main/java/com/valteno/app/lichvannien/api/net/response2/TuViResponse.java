/*
 * Response envelope whose data payload is a LoginResponse object.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.LoginResponse;

public class TuViResponse extends ApiResponse<LoginResponse> {
}
