/*
 * Reward outcome with a completion flag, a success message, type, call-to-action label, action,
 * sku and an integer zepoint amount.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class RewardInfo {

    @SerializedName("is_completed")
    public boolean completed;

    @SerializedName("success_message")
    public String successMessage;

    @SerializedName("type")
    public String type;

    @SerializedName("call_action")
    public String callAction;

    @SerializedName("action")
    public String action;

    @SerializedName("sku")
    public String sku; //product sku

    @SerializedName("zepoint")
    public int zepoint;
}
