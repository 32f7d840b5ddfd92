package com.valteno.app.lichvannien.support.page.paging;

import androidx.annotation.NonNull;

/**
 * Interface for page data source responsible for showing header, text and
 * pagination item.
 *
 */
public interface PageSource {
    public Selectable getSelectable();

    /**
     * Must not return null; the caller passes the page number.
     */
    public @NonNull String getTitle(int page);

    public PageHeader getHeader();
}
