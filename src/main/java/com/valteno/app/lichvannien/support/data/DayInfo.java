/*
 * Holds one day entry: an image source, a fallback image name, a title, a text, three flags and a
 * level, all fixed at construction. An id, a topic ref and a topic slug can be replaced together
 * through update. Some getters normalize the stored value when it is read instead of at
 * construction, so callers never see a null title or text or a level below 1.
 */
package com.valteno.app.lichvannien.support.data;

public final class DayInfo {

    /**
     * Not final, unlike most fields, because update overwrites it together with topicRef and
     * topicSlug.
     */
    private long infoId;

    private final String imageSource;
    private String topicRef;
    private final String fallbackImageName;
    private String topicSlug;
    private final String title;
    private final String text;
    private final boolean featured;
    private final boolean enabled;
    private final boolean visible;
    private final int level;

    /**
     * topicRef and topicSlug stay null, and infoId stays 0, until update is called.
     */
    public DayInfo(String imageSource, String fallbackImageName, String title, String text, boolean featured, boolean enabled, boolean visible, int level) {
        this.imageSource = imageSource;
        this.fallbackImageName = fallbackImageName;
        this.title = title;
        this.text = text;
        this.featured = featured;
        this.enabled = enabled;
        this.visible = visible;
        this.level = level;
    }

    /**
     * Replaces only the mutable parts.
     */
    public void update(long infoId, String topicRef, String topicSlug) {
        this.infoId = infoId;
        this.topicRef = topicRef;
        this.topicSlug = topicSlug;
    }

    public int getLevel() {
        // Clamps the level to at least 1 on read: a stored 0 or -3 returns 1, while a stored 4
        // returns 4.
        return level <= 1 ? 1 : level;
    }

    public long getInfoId() {
        return infoId;
    }

    public String getImageSource() {
        return imageSource;
    }

    public String getFallbackImageName() {
        return fallbackImageName;
    }

    public String getTopicRef() {
        return topicRef;
    }

    public String getTitle() {
        // A null title reads as an empty string, so callers can use the result without a null
        // check.
        return title == null ? "" : title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getText() {
        // Same null-to-empty rule as getTitle.
        return text == null ? "" : text;
    }
}
