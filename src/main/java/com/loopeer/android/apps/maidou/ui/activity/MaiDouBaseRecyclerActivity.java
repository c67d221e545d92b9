/*
 * Adds only a typed view of the inherited list presenter, for subclasses that page items of type
 * T.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import com.valvanor.data.ListDataSource;
import com.valvanor.page.list.BaseListPresenter;

/**
 * Host of the paged list screens: being a ListDataSource, it gets the refreshing list presenter,
 * which asks it for the adapter and for each page.
 */
public abstract class MaiDouBaseRecyclerActivity<T> extends MaiDouBaseActivity implements ListDataSource<T> {

    /**
     * The inherited manager is returned as it is and cast to the T-typed presenter, which is why
     * the unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseListPresenter<T> getRecyclerManager() {
        return super.getRecyclerManager();
    }
}
