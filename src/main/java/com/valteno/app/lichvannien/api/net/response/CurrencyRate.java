/*
 * Exchange rate row read from capitalised JSON keys. The buy, transfer and sell rates arrive as
 * strings, not numbers.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class CurrencyRate {
    @SerializedName("CurrencyCode")
    public String currencyCode;

    @SerializedName("CurrencyName")
    public String currencyName;

    @SerializedName("Buy")
    public String buy;

    @SerializedName("Transfer")
    public String transfer;

    @SerializedName("Sell")
    public String sell;
}
