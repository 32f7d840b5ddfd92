/*
 * Maps the items JSON array onto a list of Article objects.
 */
package com.valteno.app.lichvannien.api.net.response2;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.api.net.response.Article;

import java.util.ArrayList;

public class ItemList {
    @SerializedName("items")
    public ArrayList<Article> items;

}
