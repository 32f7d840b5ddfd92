/*
 * Response envelope whose data payload is a ContentList object.
 */
package com.valteno.app.lichvannien.api.net.response2;

public class ContentsResponse extends ApiResponse<ContentList> {
}
