/*
 * Narrows the list presenter inherited from the fragment base to the item type T and reports a
 * footer layout id of 0. Each subclass still supplies the adapter and the page loading that
 * FooterDataSource asks for.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import com.valvanor.data.FooterDataSource;
import com.valvanor.page.list.BaseListPresenter;

/**
 * Host of a paged list fragment: being a FooterDataSource, it gets a list presenter with a
 * load-more footer, which asks it for the adapter and for each page.
 */
public abstract class MaiDouBaseRecyclerFragment<T> extends MaiDouBaseFragment implements FooterDataSource<T> {

    @SuppressWarnings("unchecked")
    @Override
    public BaseListPresenter<T> getRecyclerManager() {
        return super.getRecyclerManager();
    }

    @Override
    public int getFooterLayoutId() {
        return 0;
    }
}
