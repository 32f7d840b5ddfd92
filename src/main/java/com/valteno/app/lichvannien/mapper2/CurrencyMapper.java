/*
 * Copies a network currency rate into the app's currency model field by field, returning null for
 * null input; buy goes to buyCash, transfer to buyTransfer and sell to sellRate.
 */
package com.valteno.app.lichvannien.mapper2;

import com.valteno.app.lichvannien.api.net.response.CurrencyRate;

public class CurrencyMapper implements Mapper<CurrencyRate, com.valteno.app.lichvannien.extend.currency.model.CurrencyRate> {
    @Override
    public com.valteno.app.lichvannien.extend.currency.model.CurrencyRate map(CurrencyRate origin) {
        if (origin == null)
            return null;

        // Fully qualified because the source and target types share the simple name CurrencyRate.
        com.valteno.app.lichvannien.extend.currency.model.CurrencyRate output = new com.valteno.app.lichvannien.extend.currency.model.CurrencyRate();
        output.code = origin.currencyCode;
        output.name = origin.currencyName;
        output.buyCash = origin.buy;
        output.buyTransfer = origin.transfer;
        output.sellRate = origin.sell;

        return output;
    }
}
