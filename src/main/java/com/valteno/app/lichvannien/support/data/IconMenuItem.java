package com.valteno.app.lichvannien.support.data;

/**
 * A menu card: a drawable icon, a title and a description line.
 */
public final class IconMenuItem {
    public final int iconRes;
    public final String title;
    public final String description;

    public IconMenuItem(int iconRes, String title, String description) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
    }
}
