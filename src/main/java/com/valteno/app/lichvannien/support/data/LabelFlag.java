/*
 * Exposes a label and an enabled flag through getters; the fields start as null and false.
 */
package com.valteno.app.lichvannien.support.data;

public class LabelFlag {

    private String label;
    private boolean enabled;

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
