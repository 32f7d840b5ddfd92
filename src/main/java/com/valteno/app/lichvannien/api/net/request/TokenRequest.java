/*
 * Request body pairing a token code with a Firebase token code. The nested builder gathers both
 * through chained setters, and build copies them into a new TokenRequest.
 */
package com.valteno.app.lichvannien.api.net.request;

import com.google.gson.annotations.SerializedName;

public class TokenRequest {
  @SerializedName("token_cd")
  public String tokenCode;
  
  @SerializedName("firebase_token_cd")
  public String firebaseTokenCode;
  
  public static class TokenRequestBuilder {
    private String tokenCode;
    private String firebaseToken;
    
    public TokenRequestBuilder() {
    }
    
    public TokenRequest build() {
      TokenRequest r = new TokenRequest();
      r.tokenCode = tokenCode;
      // The builder's firebaseToken field feeds firebaseTokenCode, which is written as
      // firebase_token_cd. A builder field that was never set leaves the matching request field
      // null.
      r.firebaseTokenCode = firebaseToken;
      return r;
    }
    
    public TokenRequestBuilder setTokenCode(String tokenCode) {
      this.tokenCode = tokenCode;
      return this;
    }
    
    public TokenRequestBuilder setFirebaseToken(String firebaseToken) {
      this.firebaseToken = firebaseToken;
      return this;
    }
  }
}
