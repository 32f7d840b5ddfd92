package com.valteno.app.lichvannien.extend.advance.banner;

/**
 * One row of the mission list, built by MissionMapper from the server's task. The request names
 * the fields as the server does; the screen reads them under its own names, so both are kept:
 * link is the sku (the key completed on the server), imageUrl the icon, points the gift, claimed
 * the completion, statusText the call to action and data the "class|argument" a feature mission
 * opens.
 */
public class Mission {
    public final String title, sku, sponsoredTranslation, callAction, iconUrl, type, action;
    public final int gift;
    public final boolean completed;

    public final String link, imageUrl, statusText, data;
    public final int points;
    public final boolean claimed;

    public Mission(String title, String sku, String sponsoredTranslation, String callAction, String iconUrl,
                   String type, String action, int gift, boolean completed) {
        this.title = title;
        this.sku = sku;
        this.sponsoredTranslation = sponsoredTranslation;
        this.callAction = callAction;
        this.iconUrl = iconUrl;
        this.type = type;
        this.action = action;
        this.gift = gift;
        this.completed = completed;

        this.link = sku;
        this.imageUrl = iconUrl;
        this.statusText = callAction;
        this.data = sponsoredTranslation;
        this.points = gift;
        this.claimed = completed;
    }
}
