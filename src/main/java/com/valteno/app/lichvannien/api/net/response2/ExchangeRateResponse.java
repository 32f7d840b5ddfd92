/*
 * Response envelope whose data payload is an ExchangeRateList object.
 */
package com.valteno.app.lichvannien.api.net.response2;

public class ExchangeRateResponse extends ApiResponse<ExchangeRateList> {
}
