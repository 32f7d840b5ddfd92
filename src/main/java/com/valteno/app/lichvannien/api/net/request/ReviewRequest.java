/*
 * Request body with a star rating and text content under the keys star and content. The nested
 * builder holds both, with star left at 0 when never set, and build copies them into a new
 * ReviewRequest.
 */
package com.valteno.app.lichvannien.api.net.request;

import com.google.gson.annotations.SerializedName;

public class ReviewRequest {

  @SerializedName("star")
  public int star;
  
  @SerializedName("content")
  public String content;


  public static class ReviewRequestBuilder {
    protected String content;
    protected int star;
    
    public ReviewRequest build() {
      ReviewRequest r = new ReviewRequest();
      r.content = content;
      r.star = star;
  
      return r;
    }
  
    public ReviewRequestBuilder setContent(String content) {
      this.content = content;
      return this;
    }
  
    public ReviewRequestBuilder setStar(int star) {
      this.star = star;
      return this;
    }
  }
}
