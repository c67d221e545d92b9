/*
 * Shows recommended user accounts in a two-column staggered grid under the main activity's drawer
 * toolbar. Pages come from FollowApi and are mirrored into the shared AccountManager2 list state.
 * onResume refills the loader from that state when the loader holds fewer items than the state's
 * limit. initToolbar, run from onViewCreated, builds the drawer toggle that handles the home item
 * and that onDestroyView removes. Opening the drawer posts a FollowActionEvent on RxBus.
 */
package com.loopeer.android.apps.maidou.ui.discover

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import io.reactivex.Flowable

import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import com.loopeer.android.apps.maidou.IntentNavigator
import com.loopeer.android.apps.maidou.R
import com.loopeer.android.apps.maidou.analytics.EventTracker
import com.loopeer.android.apps.maidou.databinding.FragmentDiscover3Binding
import com.loopeer.android.apps.maidou.model.FollowActionEvent
import com.loopeer.android.apps.maidou.model2.UserAccount
import com.loopeer.android.apps.maidou.network.api.FollowApi
import com.loopeer.android.apps.maidou.ui.activity.MainActivity
import com.loopeer.android.apps.maidou.ui.adapter.Discover3Adapter
import com.loopeer.android.apps.maidou.ui.manager.Discover3RecyclerFragmentManager
import com.loopeer.android.apps.maidou.util.AccountManager2

class Discover3Fragment : MaiDouBaseRecyclerFragment<UserAccount>() {

    /**
     * Set in initToolbar; onOptionsItemSelected and onDestroyView rely on it being set by then.
     */
    lateinit var mToggle: ActionBarDrawerToggle
    lateinit var mBinding: FragmentDiscover3Binding

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<MutableList<UserAccount>>> {
        // Pull-to-refresh asks for page "0"; otherwise the page number comes from the shared
        // state's current page, always with a page size of "20".
        val fetchFromEndPoint = (recyclerManager as Discover3RecyclerFragmentManager<*>).isPullToRefresh()
        return FollowApi.INSTANCE.getRecommendUserList(if (fetchFromEndPoint)
            "0"
        else
            AccountManager2.listState().currentPage().toString(), "20")
                .doOnNext {
                    val state = AccountManager2.listState()
                    // The total size is taken from every response before the resources change.
                    state.setTotalSize(it.mTotalSize)
                    // This branch uses the offset argument, not the refresh flag. Offset "0"
                    // resets the page to 0 and replaces the cached list, while any other offset,
                    // null included, appends. For example, offset "20" with 20 items grows a
                    // 20-item cache to 40. TextUtils.equals tolerates null.
                    if (TextUtils.equals(offset, "0")) {
                        state.setPage(0)
                        state.setResources(it.mData)
                    } else {
                        state.addResources(it.mData)
                    }
                }
    }

    override fun createAdapter(): RxRecyclerAdapter<UserAccount> = Discover3Adapter(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestData casts recyclerManager to Discover3RecyclerFragmentManager, and that cast
        // throws for any other manager type.
        setUIManager(Discover3RecyclerFragmentManager(context, this))
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discover3, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()

        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, the manager never moves items to close gaps by itself. Instead,
        // the listener below invalidates span assignments whenever the scroll state changes.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        recyclerManager.recyclerView.layoutManager = manager
        recyclerManager.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                manager.invalidateSpanAssignments()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refill the list from the shared cached state when it holds fewer items than that state
        if(recyclerManager.dataLoader.resources.toList().size < AccountManager2.listState().limit()) {
            recyclerManager.dataLoader.totalSize = AccountManager2.listState().totalSize()
            recyclerManager.setItems(AccountManager2.listState().resources())
            // The loader is cleared first so it ends up holding exactly the state's resources
            // rather than both copies.
            recyclerManager.dataLoader.resources.clear()
            recyclerManager.dataLoader.addResources(AccountManager2.listState().resources())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The toggle goes with the view; a recreated view adds a new one.
        (context as MainActivity).drawerLayout.removeDrawerListener(mToggle)
    }

    private fun initToolbar() {
        // The fragment must be hosted by MainActivity; with any other host this cast throws.
        val mainActivity = context as MainActivity
        val drawerLayout = mainActivity.drawerLayout
        // If the binding has no toolbar, the null reaches the non-null cast and throws instead of
        // returning null.
        val toolbar = mBinding.toolbar?.findViewById<View>(R.id.toolbar) as Toolbar
        mToggle = object : ActionBarDrawerToggle(
                mainActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View?) {
                super.onDrawerOpened(drawerView)
                // Each drawer opening posts the same FollowActionEvent instance on the default
                // bus.
                RxBus.getDefault().send(FollowActionEvent.INSTANCE)
            }
        }
        mainActivity.drawerLayout.addDrawerListener(mToggle)
        val arrowDrawable = DrawerArrowDrawable(context)
        arrowDrawable.color = ContextCompat.getColor(context, R.color.text_color_primary)
        // The tinted arrow is installed before syncState, so the synced icon is the recoloured
        // one.
        mToggle.drawerArrowDrawable = arrowDrawable
        // Sets the arrow to match whether the drawer is currently open.
        mToggle.syncState()
        // Without this, onCreateOptionsMenu is never called and the search item never appears.
        setHasOptionsMenu(true)
        mainActivity.supportActionBar!!.setTitle(R.string.discover_title)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.menu_search, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                // The toggle opens or closes the drawer and reports whether it handled the item.
                return mToggle.onOptionsItemSelected(item)
            }
            R.id.menu_search -> {
                EventTracker.trackFindSearchClick()
                IntentNavigator.startHomeSearch(context)
                return true
            }
            else -> {
                // Any other item is reported as handled without doing anything.
                return true
            }
        }
    }

}
