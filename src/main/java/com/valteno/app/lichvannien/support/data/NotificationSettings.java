package com.valteno.app.lichvannien.support.data;

/**
 * The key, value and required flag are fixed at construction. Timestamp, title and body change
 * through update.
 */
public final class NotificationSettings {

    private final String key;
    private final String value;
    private final boolean required;
    private boolean active;
    private boolean expanded;

    private long timestamp;
    private String title;
    private String body;

    /**
     * Required, expanded and active all default to true.
     */
    public NotificationSettings(String key, String value) {
        this(key, value, true, true, true);
    }

    /**
     * Before the first call, timestamp is 0 and title and body are null.
     */
    public void update(long timestamp, String title, String body) {
        this.timestamp = timestamp;
        this.title = title;
        this.body = body;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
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
    public NotificationSettings(String key, String value, boolean required, boolean expanded, boolean active) {
        this.key = key;
        this.value = value;
        this.required = required;
        this.active = active;
        this.expanded = expanded;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
