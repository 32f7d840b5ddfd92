/*
 * Response envelope whose data payload is a RewardInfo object.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.RewardInfo;

public class MetaResponse extends ApiResponse<RewardInfo> {
}
