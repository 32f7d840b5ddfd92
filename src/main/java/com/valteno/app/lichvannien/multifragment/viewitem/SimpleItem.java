package com.valteno.app.lichvannien.multifragment.viewitem;

/**
 * A plain row of the multi-fragment lists: a name and a description, either of which may be empty.
 */
public class SimpleItem {
    private final String name;
    private final String description;

    public SimpleItem(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
