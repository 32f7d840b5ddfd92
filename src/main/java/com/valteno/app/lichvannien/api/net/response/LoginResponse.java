/*
 * Login reply carrying a success message and the signed-in user's profile.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("success_message")
    public String successMessage;

    @SerializedName("user")
    public UserProfile user;
}
