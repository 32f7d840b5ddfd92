/*
 * Holds the data for one banner: a title, image sources, descriptive text, display flags, a type
 * string and a click action.
 */
package com.valteno.app.lichvannien.extend.advance.banner;

public class Banner {
    public final String title;
    /**
     * A value of 0 means no local drawable, so TopRecyclerAdapter relies on imageUrl or
     * fallbackUrl and hides the image when those are empty too.
     */
    public final int imageResId;
    public final String imageUrl;
    public String subtitle;
    public String description;
    public boolean showBadge;
    public boolean isNew;
    public boolean isLocked;
    public boolean isVip;
    public final String type;
    public final Runnable onClick;
    public final String fallbackUrl;

    /**
     * Short form that sets type to "normal" and fallbackUrl to null, so the image comes only from
     * imageUrl or imageResId.
     */
    public Banner(String title, int imageResId, String imageUrl, String subtitle, String description,
                  boolean showBadge, boolean isNew, boolean isLocked, boolean isVip, Runnable onClick) {
        this(title, imageResId, imageUrl, subtitle, description, showBadge, isNew, isLocked, isVip, "normal", null, onClick);
    }

    public Banner(String title, int imageResId, String imageUrl, String subtitle, String description,
                  boolean showBadge, boolean isNew, boolean isLocked, boolean isVip, String type, String fallbackUrl, Runnable onClick) {
        this.title = title;
        this.imageResId = imageResId;
        this.imageUrl = imageUrl;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.description = description;
        this.showBadge = showBadge;
        this.isNew = isNew;
        this.isLocked = isLocked;
        this.isVip = isVip;
        this.fallbackUrl = fallbackUrl;
        this.type = type;
    }
}
