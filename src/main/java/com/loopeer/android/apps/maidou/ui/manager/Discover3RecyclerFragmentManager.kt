/*
 * Binds the paging presenter to a fragment's lifecycle. onCreate prepares the data, onViewCreated
 * inflates the refresh and load helpers and then attaches the scroll listener, and onDestroyView
 * undoes the view-side steps. The isViewValidate flag tracks whether a view exists, and isDetached
 * exposes it to the scroll listener so paging stops while no view is present.
 */
package com.loopeer.android.apps.maidou.ui.manager

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import com.gartatra.loader.LoadHelper
import com.gartatra.refresher.RefreshHelper
import com.valvanor.page.FragmentUIManager
import com.valvanor.data.ListDataSource
import com.loopeer.android.apps.maidou.R

class Discover3RecyclerFragmentManager<T>(context: Context, dataSource: ListDataSource<T>)
    : Discover3PageRecyclerManager<T>(context, dataSource), FragmentUIManager {

    /**
     * True from onViewCreated until onDestroyView. isDetached returns its inverse, which blocks
     * scroll-triggered loading.
     */
    private var isViewValidate: Boolean = false

    private var isPullToRefresh: Boolean = false

    override fun onCreate() {
        initDataComponents()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.view_loopeer_loader, container, false)
    }

    override fun onViewCreated(view: View) {
        initRefreshHelper(view)
        initLoadHelper(view)
        initViews()
        isViewValidate = true
        // The flag is set before the listener is attached, so the first scroll event already sees
        // isDetached as false.
        setUpScrollListener()
    }

    override fun onInitialLoad() {
        loadIfNeeded()
    }

    override fun initLoadHelper(view: View) {
        loadHelper = LoadHelper(context, view.findViewById<View>(R.id.loopeer_view_content_container) as ViewAnimator)
    }


    override fun initRefreshHelper(view: View) {
        val container = view.findViewById<View>(R.id.loopeer_view_refresh_container) as CoordinatorLayout
        refreshHelper = RefreshHelper(context, container)
        // The helper starts with whatever refreshEnabled holds when the view is created.
        refreshHelper.setRefreshEnable(refreshEnabled)
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        // The data goes with the fragment; a recreated view binds the data kept until then.
        releaseData()
    }

    override fun onDestroyView() {
        // The listener is detached before the views are released, and both go with the view.
        removeScrollListener()
        releaseViews()
        isViewValidate = false
    }

    override fun isDetached(): Boolean {
        return !isViewValidate
    }

    /**
     * The flag is true only while super.onRefresh runs, so isPullToRefresh returns true only to
     * code called synchronously from inside it.
     */
    override fun onRefresh() {
        isPullToRefresh = true
        super.onRefresh()
        isPullToRefresh = false
    }

    /**
     * Lets callers tell a pull-to-refresh load apart from other loads.
     */
    fun isPullToRefresh() = isPullToRefresh

}
