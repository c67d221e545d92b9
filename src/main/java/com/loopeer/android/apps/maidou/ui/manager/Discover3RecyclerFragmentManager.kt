package com.loopeer.android.apps.maidou.ui.manager

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import com.gartatra.loader.LoadHelper
import com.gartatra.refresher.RefreshHelper
import com.valvanor.uimanager.FragmentLifecycleCallbacks
import com.valvanor.uipattern.IRecycler
import com.loopeer.android.apps.maidou.R

class Discover3RecyclerFragmentManager<T>(context: Context, iRecycler: IRecycler<T>)
    : Discover3PageRecyclerManager<T>(context, iRecycler), FragmentLifecycleCallbacks {

    /**
     * True from onViewCreated until onDestroyed. isFinishing returns its inverse, which blocks
     * scroll-triggered loading.
     */
    private var isViewValidate: Boolean = false

    private var isPullToRefresh: Boolean = false

    override fun onCreated() {
        initDataComponents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_loopeer_loader, container, false)
    }

    override fun onViewCreated(view: View) {
        setUpRefreshHelper(view)
        setUpLoadHelper(view)
        initViews()
        // This is set before the listener is registered. setUpScrollListener relies on the views
        // and footer adapter that initViews prepared.
        isViewValidate = true
        setUpScrollListener()
    }

    override fun onActivityCreated() {
        loadIfNeeded()
    }

    override fun setUpLoadHelper(view: View) {
        loadHelper = LoadHelper(context, view.findViewById(R.id.loopeer_view_content_container) as ViewAnimator)
    }


    override fun setUpRefreshHelper(view: View) {
        val container = view.findViewById(R.id.loopeer_view_refresh_container) as CoordinatorLayout
        refreshHelper = RefreshHelper(context, container)
        refreshHelper.setRefreshEnable(refreshEnabled)
    }

    override fun onPaused() {
    }

    override fun onResumed() {
    }

    override fun onStopped() {
    }

    override fun onDestroyView() {
        // The listener is detached before the views are released.
        removeScrollListener()
        releaseViews()
    }

    override fun onDestroyed() {
        releaseData()
        isViewValidate = false
    }

    override fun isFinishing(): Boolean {
        return !isViewValidate
    }

    override fun onRefresh() {
        // This flag reads true only while super.onRefresh() is running.
        isPullToRefresh = true
        super.onRefresh()
        isPullToRefresh = false
    }

    fun isPullToRefresh() = isPullToRefresh

}
