/*
 * Response envelope whose data payload is an ItemList object.
 */
package com.valteno.app.lichvannien.api.net.response2;

public class ItemListResponse extends ApiResponse<ItemList> {
}
