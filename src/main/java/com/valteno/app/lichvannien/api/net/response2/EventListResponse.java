/*
 * Response envelope whose data payload is a list of TransactionRecord entries.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.TransactionRecord;

import java.util.ArrayList;

public class EventListResponse extends ApiResponse<ArrayList<TransactionRecord>> {
}
