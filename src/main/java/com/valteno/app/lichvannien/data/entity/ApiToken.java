/*
 * Immutable holder that Gson fills from JSON for an access token, a refresh token and their
 * expiry, with one check for whether either token is present and one that also requires the expiry
 * to lie after a given time.
 */
package com.valteno.app.lichvannien.data.entity;

import app.util.StringUtils;

import com.google.gson.annotations.SerializedName;

public final class ApiToken {
    @SerializedName("token")
    public final String token;

    @SerializedName("ref_token")
    public final String refreshToken;

    @SerializedName("exp")
    public final long exp;

    public ApiToken(String token, String refreshToken, long exp) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.exp = exp;
    }

    public boolean isValid() {
        return StringUtils.anyNotEmpty(token, refreshToken);
    }

    /**
     * Adds to the isValid check the rule that exp must be strictly greater than epoch, so exp
     * equal to epoch already counts as expired; epoch must be in the same unit as exp.
     */
    public boolean isValidExp(long epoch) {
        return StringUtils.anyNotEmpty(token, refreshToken) && (exp > epoch);
    }
}
