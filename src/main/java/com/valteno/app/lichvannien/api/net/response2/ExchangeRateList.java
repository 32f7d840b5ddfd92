/*
 * Maps the ExrateList JSON array onto a list of CurrencyRate objects.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.api.net.response.CurrencyRate;

import java.util.ArrayList;

public class ExchangeRateList {
    @SerializedName("ExrateList")
    public ArrayList<CurrencyRate> rates;

}
