/*
 * Immutable name with an enabled flag; the one-argument constructor delegates with enabled set to
 * true.
 */
package com.valteno.app.lichvannien.support.data;

public final class FilterOption {

    private final String name;
    private final boolean enabled;

    public FilterOption(String name) {
        this(name, true);
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public FilterOption(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
