/*
 * Immutable menu entry holding a string array, a label, a weight and an analytics action. The
 * two-argument constructor supplies a fixed default label and a weight of 0.
 */
package com.valteno.app.lichvannien.support.data;

import com.valteno.app.lichvannien.analytics.Action;

public final class MenuItem {
    public final String[] items;
    public final String label;
    public final float weight;
    public final Action action;

    public MenuItem(String[] items, String label, float weight, Action action) {
        this.items = items;
        this.label = label;
        this.weight = weight;
        this.action = action;
    }

    public MenuItem(String[] items, Action action) {
        this(items, "D\u00c0NH CHO B\u1ea0N", 0, action);
    }
}
