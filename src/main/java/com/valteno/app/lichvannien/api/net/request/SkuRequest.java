/*
 * Request body carrying a single sku under the key sku, made by setting it on the nested builder
 * and calling build.
 */
package com.valteno.app.lichvannien.api.net.request;

import com.google.gson.annotations.SerializedName;

public class SkuRequest {
  @SerializedName("sku")
  public String sku;
  
  public static class SkuRequestBuilder {
    protected String sku;
    
    public SkuRequest build() {
      SkuRequest r = new SkuRequest();
      r.sku = sku;
  
      return r;
    }
    
    public SkuRequestBuilder setSku(String sku) {
      this.sku = sku;
      return this;
    }
  }
}
