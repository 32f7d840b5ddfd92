package com.valteno.app.lichvannien.support.page.paging;

/**
 * Base interface for labeled items
 */
public interface Labeled {
    /**
     * Display text for the item; PageHeader and Selectable both inherit it.
     */
    public String getLabel();
}
