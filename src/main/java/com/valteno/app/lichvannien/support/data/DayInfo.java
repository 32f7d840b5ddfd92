package com.valteno.app.lichvannien.support.data;

public final class DayInfo {

    private long lastUpdated;

    private final String title;
    private String subtitle;
    private final String description;
    private String extra;
    private final String iconName;
    private final String imageUrl;
    private final boolean featured;
    private final boolean enabled;
    private final boolean visible;
    private final int level;

    /**
     * Subtitle and extra stay null, and lastUpdated stays 0, until update is called.
     */
    public DayInfo(String title, String description, String iconName, String imageUrl, boolean featured, boolean enabled, boolean visible, int level) {
        this.title = title;
        this.description = description;
        this.iconName = iconName;
        this.imageUrl = imageUrl;
        this.featured = featured;
        this.enabled = enabled;
        this.visible = visible;
        this.level = level;
    }

    /**
     * Replaces only the mutable parts. The timestamp is stored as given, in minutes by its name.
     */
    public void update(long timestampInMin, String subtitle, String extra) {
        this.lastUpdated = timestampInMin;
        this.subtitle = subtitle;
        this.extra = extra;
    }

    public int getLevel() {
        // Levels of 1 or less all read as 1: 0 or -3 give 1, 5 stays 5.
        return level <= 1 ? 1 : level;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconName() {
        // Null becomes an empty string, so callers can use the result without a null check.
        return iconName == null ? "" : iconName;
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

    public String getImageUrl() {
        // Same null-to-empty rule as getIconName.
        return imageUrl == null ? "" : imageUrl;
    }
}
