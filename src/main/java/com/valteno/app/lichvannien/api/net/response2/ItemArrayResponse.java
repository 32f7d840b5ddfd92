/*
 * Response envelope whose data payload is a list of MissionTask.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.MissionTask;

import java.util.ArrayList;

public class ItemArrayResponse extends ApiResponse<ArrayList<MissionTask>> {
}
