/*
 * Response envelope whose data payload is an AuthToken object.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.AuthToken;

public class SingleItemResponse extends ApiResponse<AuthToken> {
}
