/*
 * Request body holding one sku. The nested builder stores the sku through a chained setter, and
 * build copies it into a new PurchaseRequest.
 */
package com.valteno.app.lichvannien.api.net.request;

import com.google.gson.annotations.SerializedName;

public class PurchaseRequest {
  @SerializedName("sku")
  public String sku;
  
  public static class PurchaseRequestBuilder {
    protected String sku;
    
    public PurchaseRequest build() {
      PurchaseRequest r = new PurchaseRequest();
      r.sku = sku;
  
      return r;
    }
    
    public PurchaseRequestBuilder setSku(String sku) {
      this.sku = sku;
      return this;
    }
  }
}
