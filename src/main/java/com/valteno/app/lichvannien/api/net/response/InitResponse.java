/*
 * Top-level reply of the init call, bundling the device record, any force update notice, success
 * messages, the user profile, inbox messages and campaigns. A key missing from the JSON leaves its
 * field null.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitResponse {

    @SerializedName("device")
    public DeviceRecord device;

    @SerializedName("force_update")
    public ForceUpdateInfo forceUpdate;

    @SerializedName("success_messages")
    public List<String> successMessages;

    @SerializedName("user")
    public UserProfile user;

    @SerializedName("messages")
    public List<InboxMessage> messages;

    @SerializedName("campaigns")
    public List<CampaignItem> campaigns;
}
