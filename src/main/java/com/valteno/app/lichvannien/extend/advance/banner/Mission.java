package com.valteno.app.lichvannien.extend.advance.banner;

/**
 * One row of the mission list, built by MissionMapper from the server's task. The screen reads the
 * server's fields under its own names: sku is the key completed on the server, imageUrl
 * the icon, points the gift, statusText the call to action and data the "class|argument" a feature
 * mission opens.
 */
public class Mission {
    public final String title, type, action;
    public final boolean completed;

    public final String sku, imageUrl, statusText, data;
    public final int points;

    public Mission(String title, String sku, String sponsoredTranslation, String callAction, String iconUrl,
                   String type, String action, int gift, boolean completed) {
        this.title = title;
        this.type = type;
        this.action = action;
        this.completed = completed;

        this.sku = sku;
        this.imageUrl = iconUrl;
        this.statusText = callAction;
        this.data = sponsoredTranslation;
        this.points = gift;
    }
}
