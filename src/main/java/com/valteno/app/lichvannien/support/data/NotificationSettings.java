package com.valteno.app.lichvannien.support.data;

/**
 * The image source, title and required flag are fixed at construction. Info id, topic ref and
 * topic slug change through update.
 */
public final class NotificationSettings {

    private final String imageSource;
    private final String title;
    private final boolean required;
    private boolean active;
    private boolean expanded;

    private long infoId;
    private String topicRef;
    private String topicSlug;

    /**
     * Required, expanded and active all default to true.
     */
    public NotificationSettings(String imageSource, String title) {
        this(imageSource, title, true, true, true);
    }

    /**
     * Before the first call, infoId is 0 and topicRef and topicSlug are null.
     */
    public void update(long infoId, String topicRef, String topicSlug) {
        this.infoId = infoId;
        this.topicRef = topicRef;
        this.topicSlug = topicSlug;
    }

    public String getImageSource() {
        return imageSource;
    }

    public String getTopicRef() {
        return topicRef;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Parameter order is required, expanded, active, which differs from the order of the field
     * assignments below.
     */
    public NotificationSettings(String imageSource, String title, boolean required, boolean expanded, boolean active) {
        this.imageSource = imageSource;
        this.title = title;
        this.required = required;
        this.active = active;
        this.expanded = expanded;
    }

    public long getInfoId() {
        return infoId;
    }
}
