/*
 * Carries the provider id and id token for a login call under the JSON keys provider_id and
 * id_token. The nested builder collects both values through chained setters, and build copies them
 * into a fresh request.
 */
package com.valteno.app.lichvannien.api.net.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
  @SerializedName("provider_id")
  public String providerId;

  @SerializedName("id_token")
  public String idToken;


  public static class LoginRequestBuilder {
    private String idToken;
    private String providerId;

    public LoginRequest build() {
      LoginRequest r = new LoginRequest();
      r.idToken = idToken;
      r.providerId = providerId;
      
      return r;
    }
    
    public LoginRequestBuilder setProviderId(String providerId) {
      this.providerId = providerId;
      return this;
    }
    
    public LoginRequestBuilder setIdToken(String idToken) {
      this.idToken = idToken;
      return this;
    }
  }
}
