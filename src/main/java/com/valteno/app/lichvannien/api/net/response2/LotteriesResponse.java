/*
 * Response envelope whose data payload is a LotteryList object.
 */
package com.valteno.app.lichvannien.api.net.response2;

public class LotteriesResponse extends ApiResponse<LotteryList> {
}
