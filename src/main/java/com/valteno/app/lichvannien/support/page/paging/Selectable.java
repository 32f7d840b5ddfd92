package com.valteno.app.lichvannien.support.page.paging;

/**
 * Interface for selectable item in pagination indicator
 */
public interface Selectable extends Labeled {
    /**
     * Whether this item is currently marked in the pagination indicator.
     */
    public boolean isSelected();

    public void toggle();
}
