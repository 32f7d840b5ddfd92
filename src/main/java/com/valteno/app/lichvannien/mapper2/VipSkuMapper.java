/*
 * Builds a VIP product from product info by passing nine fields positionally to its constructor,
 * whose parameter order they must follow; null input gives null.
 */
package com.valteno.app.lichvannien.mapper2;

import com.valteno.app.lichvannien.api.net.response.ProductInfo;
import com.valteno.app.lichvannien.extend.advance.banner.VipProduct;

public class VipSkuMapper implements Mapper<ProductInfo, VipProduct> {
    @Override
    public VipProduct map(ProductInfo origin) {
        if (origin == null)
            return null;

        return new VipProduct(origin.iconUrl, origin.title, origin.description,
                origin.sku, origin.type, origin.price, origin.priceStr,
                origin.originPriceStr, origin.saleOff);
    }
}
