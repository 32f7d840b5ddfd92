/*
 * Response envelope whose data payload is a list of ProductInfo.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.valteno.app.lichvannien.api.net.response.ProductInfo;

import java.util.ArrayList;

public class ColorListResponse extends ApiResponse<ArrayList<ProductInfo>> {
}
