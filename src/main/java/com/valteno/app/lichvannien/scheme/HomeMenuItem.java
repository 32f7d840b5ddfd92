/*
 * Holds one menu entry's titles, target class name, host, optional path, icon resource and two
 * flags. Every constructor overload delegates down to the eight-argument one, filling omitted
 * values with null, 0 or false.
 */
package com.valteno.app.lichvannien.scheme;

/**
 * A menu entry. rawTitle may contain a '\n', while title is the display form. Only path and
 * expanded can change after construction.
 */
public class HomeMenuItem {
    public final String rawTitle;
    public final String targetClassName;
    public final String host;
    public String path;
    public final String title;
    public final int iconRes;

    public boolean expanded;
    public final boolean needsNetwork;

    /**
     * Leaves both titles null and iconRes 0.
     */
    public HomeMenuItem(String targetClassName, String host) {
        this(null, null, targetClassName, host, 0, false, false);
    }

    public HomeMenuItem(String title, String targetClassName, int iconRes, String host) {
        // Uses the same string for both titles, so any '\n' in it stays in title too.
        this(title, title, targetClassName, host, iconRes, false, false);
    }

    public HomeMenuItem(String rawTitle, String targetClassName, int iconRes, boolean expanded, String host) {
        // Only the first '\n' becomes a space: "A\nB\nC" gives the title "A B\nC". rawTitle must
        // not be null here, or the replaceFirst call throws NullPointerException.
        this(rawTitle, rawTitle.replaceFirst("\n", " "), targetClassName, host, iconRes, expanded, false);
    }

    public HomeMenuItem(String rawTitle, String title, String targetClassName, int iconRes, String host) {
        this(rawTitle, title, targetClassName, host, iconRes, false, false);
    }

    /**
     * The only shorter overload that sets path; the others leave it null.
     */
    public HomeMenuItem(String rawTitle, String title, String targetClassName, int iconRes, String host, String path) {
        this(rawTitle, title, targetClassName, host, path, iconRes, false, false);
    }

    /**
     * The longer overloads take host before iconRes.
     */
    public HomeMenuItem(String rawTitle, String title, String targetClassName, String host, int iconRes, boolean expanded, boolean needsNetwork) {
        this(rawTitle, title, targetClassName, host, null, iconRes, expanded, needsNetwork);
    }

    public HomeMenuItem(String rawTitle, String title, String targetClassName, String host, String path, int iconRes, boolean expanded, boolean needsNetwork) {
        this.rawTitle = rawTitle;
        this.targetClassName = targetClassName;
        this.host = host;
        this.path = path;
        this.iconRes = iconRes;
        this.title = title;
        this.expanded = expanded;
        this.needsNetwork = needsNetwork;
    }
}
