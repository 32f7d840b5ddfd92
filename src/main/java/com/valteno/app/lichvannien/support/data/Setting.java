/*
 * Read-only view of a setting's name, description, count and visible and selected flags; the
 * fields start as null, 0 or false.
 */
package com.valteno.app.lichvannien.support.data;

public final class Setting {

    private String name;
    private String description;
    private int count;
    private boolean visible;
    private boolean selected;

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

}
