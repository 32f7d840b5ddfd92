/*
 * Immutable pair of a text label and a selected flag, both fixed at construction and read through
 * getters.
 */
package com.valteno.app.lichvannien.support.data;

public final class ChoiceOption {

    private final String label;
    private final boolean selected;

    public ChoiceOption(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
