/*
 * Adds scroll-triggered paging to a list presenter, but only when its data source is a
 * FooterDataSource. Setup attaches a WeakScrollListener to the recycler view, whose adapter must
 * be a BaseFooterAdapter. On each scroll the listener checks whether the last item is visible and
 * asks the presenter's dataLoader for the next page, setting hasWarned so that updateView must run
 * before another request goes out. onLoadComplete then shows the footer while more pages exist and
 * hides it otherwise.
 */
package com.loopeer.android.apps.maidou.ui.manager

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import com.valvanor.page.list.BaseListPresenter
import com.valvanor.data.FooterDataSource
import com.valvanor.data.ListDataSource
import com.ralmebex.ui.adapter.BaseFooterAdapter
import java.lang.ref.WeakReference

abstract class Discover3PageRecyclerManager<T>(context: Context, dataSource: ListDataSource<T>)
    : BaseListPresenter<T>(context, dataSource) {

    /**
     * Assigned only in setScrollListener; removeListener reads it under the same FooterDataSource
     * check, so setup and removal apply to the same presenters.
     */
    lateinit var scrollListener: WeakScrollListener

    /**
     * Set when a load-more is requested and cleared in updateView, so repeated scroll
     * events request at most one page per list update.
     */
    protected var hasWarned = false

    /**
     * Only assigned during scroll setup, so showMoreProgress and hideMoreProgress throw if called
     * before setUpScrollListener has run.
     */
    lateinit var mBaseFooterAdapter: BaseFooterAdapter<T>

    protected fun setUpScrollListener() {
        if (isPageRecycler()) setScrollListener()
    }

    protected fun removeScrollListener() {
        if (isPageRecycler()) removeListener()
    }

    private fun isPageRecycler(): Boolean {
        return dataSource is FooterDataSource<*>
    }

    private fun setScrollListener() {
        this.recyclerView.let {
            // Paging needs the footer adapter to show its loading row, so any other adapter fails
            // setup at once.
            if (!checkAdapterIsFooter(it)) throw IllegalArgumentException("The Page adapter must be instanceof of the BaseFooterAdapter")
            // The type argument is erased at runtime, so this cast checks only the adapter class.
            this@Discover3PageRecyclerManager.mBaseFooterAdapter = it.adapter as BaseFooterAdapter<T>
            scrollListener = WeakScrollListener(this, mBaseFooterAdapter)
            it.setOnScrollListener(scrollListener)
            it.addOnScrollListener(scrollListener)
            // The footer stays hidden until onLoadComplete reports that more pages exist.
            hideMoreProgress()
        }
    }

    private fun removeListener() {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.setOnScrollListener(null)
    }

    private fun checkAdapterIsFooter(recyclerView: RecyclerView): Boolean {
        return recyclerView.adapter is BaseFooterAdapter<*>
    }

    fun showMoreProgress() {
        mBaseFooterAdapter.showFooter()
    }

    fun hideMoreProgress() {
        mBaseFooterAdapter.hideFooter()
    }

    override fun onLoadComplete() {
        super.onLoadComplete()
        if (isPageRecycler()) {
            // The footer's progress row stays visible only while the loader reports further pages.
            if ((dataLoader.hasMore())) {
                showMoreProgress()
            } else {
                hideMoreProgress()
            }
        }
    }

    override fun updateView() {
        super.updateView()
        hasWarned = false
    }

    class WeakScrollListener(target: Discover3PageRecyclerManager<*>, val mFooterAdapter: BaseFooterAdapter<*>)
        : RecyclerView.OnScrollListener() {

        /**
         * The weak reference keeps the listener from holding the presenter reachable on its own;
         * once it is collected, scroll events do nothing.
         */
        private val mTarget: WeakReference<Discover3PageRecyclerManager<*>> = WeakReference(target)

        // Requests the next page once the last item has scrolled into view.
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            recyclerView!!.apply {
                // Any other layout manager makes this cast throw. Each span reports a position,
                // and the largest is the last item shown.
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPositions(null).maxOrNull()
                val pageData = mTarget.get()?.dataSource as FooterDataSource<*>?
                val footerCount = -(pageData?.headerCount ?: 0)
                val footerSize = (if (mFooterAdapter.isShowingFooter()) -1 else 0)
                mTarget.get()?.let {
                    // Loading is skipped while the view is gone, a request is already pending, the
                    // loader refuses more, or the list is empty.
                    if (!it.isDetached() && !it.hasWarned && it.dataLoader.canLoadMore() && totalItemCount != 0) {
                        // With 10 items and spans reporting [7, 9], the maximum 9 equals 10 - 1,
                        // so the next page is requested.
                        if (lastVisibleItem == totalItemCount - 1) {
                            onLoadMore()
                        }
                    }
                }
            }
        }

        private fun onLoadMore() {
            val manager = mTarget.get()
            // The presenter and its loader are checked again here, because the reference may have
            // been cleared since onScrolled read it.
            if (manager != null && manager.dataLoader != null && manager.dataLoader.canLoadMore()) {
                manager.hasWarned = true
                manager.dataLoader.loadMore()
            }
        }
    }
}
