package com.valteno.app.lichvannien.support.page.paging;

/**
 * Interface for page header object
 */
public interface PageHeader extends Labeled {
}
