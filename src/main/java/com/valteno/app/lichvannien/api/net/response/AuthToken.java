/*
 * Holds an access token, a refresh token and an expiry, with the expiry read as a double from exp.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class AuthToken {

    @SerializedName("exp")
    public double expiry;

    @SerializedName("token")
    public String accessToken;

    @SerializedName("ref_token")
    public String refreshToken;
}
