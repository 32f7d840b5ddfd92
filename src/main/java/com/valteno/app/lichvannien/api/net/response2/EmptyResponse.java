/*
 * Raw response envelope with no declared payload type for data.
 */
package com.valteno.app.lichvannien.api.net.response2;

public class EmptyResponse extends ApiResponse {
}
