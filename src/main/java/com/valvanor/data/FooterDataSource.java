/*
 * Adds a header row count and the layout of the load-more footer row to the paged list contract.
 */
package com.valvanor.data;

/**
 * A paged list with a load-more footer; the adapter must be a BaseFooterAdapter.
 */
public interface FooterDataSource<T> extends ListDataSource<T> {

    /**
     * Rows above the data, not counted as loaded items.
     */
    default int getHeaderCount() {
        return 0;
    }

    int getFooterLayoutId();
}
