package com.valteno.app.lichvannien.scheme;

/**
 * A menu entry. rawTitle may contain a '\n', while title is the display form. Only subtitle and
 * expanded can change after construction.
 */
public class HomeMenuItem {
    public final String rawTitle;
    public final String icon;
    public final String link;
    public String subtitle;
    public final String title;
    public final int position;

    public boolean expanded;
    public final boolean premium;

    /**
     * Leaves both titles null and position 0.
     */
    public HomeMenuItem(String icon, String link) {
        this(null, null, icon, link, 0, false, false);
    }

    public HomeMenuItem(String title, String icon, int position, String link) {
        this(title, title, icon, link, position, false, false);
    }

    /**
     * title is rawTitle with its first '\n' replaced by a space, so "Xem Tuổi\nVợ Chồng" becomes
     * "Xem Tuổi Vợ Chồng". rawTitle must not be null.
     */
    public HomeMenuItem(String rawTitle, String icon, int position, boolean expanded, String link) {
        this(rawTitle, rawTitle.replaceFirst("\n", " "), icon, link, position, expanded, false);
    }

    public HomeMenuItem(String rawTitle, String title, String icon, int position, String link) {
        this(rawTitle, title, icon, link, position, false, false);
    }

    public HomeMenuItem(String rawTitle, String title, String icon, int position, String link, String subtitle) {
        this(rawTitle, title, icon, link, subtitle, position, false, false);
    }

    /**
     * The longer overloads take link before position.
     */
    public HomeMenuItem(String rawTitle, String title, String icon, String link, int position, boolean expanded, boolean premium) {
        this(rawTitle, title, icon, link, null, position, expanded, premium);
    }

    public HomeMenuItem(String rawTitle, String title, String icon, String link, String subtitle, int position, boolean expanded, boolean premium) {
        this.rawTitle = rawTitle;
        this.icon = icon;
        this.link = link;
        this.subtitle = subtitle;
        this.position = position;
        this.title = title;
        this.expanded = expanded;
        this.premium = premium;
    }
}
