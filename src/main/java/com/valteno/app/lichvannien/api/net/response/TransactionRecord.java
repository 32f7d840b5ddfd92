/*
 * One transaction history entry: a title, type, integer amount with its currency string, operator,
 * a created_at read as a double, and an icon URL.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

public class TransactionRecord {

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public String type;

    @SerializedName("amount")
    public int amount;

    @SerializedName("currency")
    public String currency;

    @SerializedName("operator")
    public String operator;

    @SerializedName("created_at")
    public double createdAt;

    @SerializedName("icon_url")
    public String iconUrl;
}
