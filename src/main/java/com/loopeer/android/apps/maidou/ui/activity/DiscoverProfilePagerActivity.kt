/*
 * Shows the accounts held by AccountManager2 as swipeable full-screen profile pages, starting at
 * that manager's selected position and writing the settled position back when the screen closes.
 * While a swipe is under way, the page listener scales the settled page and the neighbour being
 * revealed, using views captured once per gesture. Landing on the last loaded account requests the
 * next page of accounts. A follow guide is shown on each page whose account is not followed, until
 * a LoadMoreActionEvent sets the click-follow preference. The elastic drag container closes the
 * screen, and the drag direction picks the exit animation.
 */
package com.loopeer.android.apps.maidou.ui.activity

import android.os.Bundle
import android.support.v4.view.CustomViewPager
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.ralmebex.Ralmebex
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import com.loopeer.android.apps.maidou.R
import com.loopeer.android.apps.maidou.network.api.FollowApi
import com.loopeer.android.apps.maidou.model.LoadMoreActionEvent
import com.loopeer.android.apps.maidou.model2.UserAccount
import com.loopeer.android.apps.maidou.util.AppPreferences
import com.loopeer.android.apps.maidou.util.AccountManager2
import com.loopeer.android.apps.maidou.util.GuideAnimation
import com.loopeer.android.apps.maidou.util.anim.LocationInfo
import com.loopeer.android.apps.maidou.ui.adapter.DiscoverProfileViewpagerAdapter
import com.loopeer.android.apps.maidou.ui.discover.DiscoverProfileFragment
import com.loopeer.android.apps.maidou.ui.widget.ElasticDragDismissFrameLayout

class DiscoverProfilePagerActivity : MaiDouBaseActivity(){
    lateinit var viewPager: CustomViewPager
    lateinit var containerLayout: FrameLayout
    lateinit var dragContainer: ElasticDragDismissFrameLayout
    lateinit var adapter : DiscoverProfileViewpagerAdapter
    /**
     * Index of the page the pager last settled on; it changes only when scrolling goes idle, so it
     * lags behind currentPosition during a swipe.
     */
    private var selectedPosition: Int = 0
    /**
     * Last index reported by onPageSelected, copied into selectedPosition once the scroll state
     * returns to idle.
     */
    private var currentPosition: Int = 0
    /**
     * Stays null when the click-follow preference is already set, so every guide call below
     * becomes a no-op.
     */
    private var guideAnimatorUtils: GuideAnimation? = null
    private var currentView: View? = null
    private var leftView: View? = null
    private var rightView: View? = null
    /**
     * Makes sure the neighbour views are looked up only once per gesture; cleared on idle.
     */
    private var isScrolling: Boolean = false
    private var isSelectedPage: Boolean = false
    private lateinit var locationInfo: LocationInfo
    /**
     * Picks the exit animation in finish; it is only changed by a fully completed drag, so the
     * back button keeps the bottom slide.
     */
    private var bottomDismiss = true
    /**
     * Stops a second fetch from starting while one is still running; reset in doFinally whether
     * the request succeeds or fails.
     */
    private var loadingMore = false

    companion object {
        /**
         * Smallest scale a page has when it sits fully off-centre.
         */
        val scaleLeast = 0.7f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set before super.onCreate so that it applies to this activity's
        // opening.
        overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        setContentView(R.layout.activity_discover_profile_pager)
        // Must run before initViews because initViewPager reads selectedPosition for its first
        // item and first load check.
        parseIntent()
        initViews()
        // On each LoadMoreActionEvent the guide is dismissed and remembered as done if it exists,
        // and then the pager advances one page past the settled one.
        registerSubscription(RxBus.getDefault().toFlowable(LoadMoreActionEvent::class.java)
			.doOnNext{ t: LoadMoreActionEvent? ->
				guideAnimatorUtils?.let {
					AppPreferences.setClickFollow(this, true)
					guideAnimatorUtils?.dismiss()
				}
			}.doOnNext{
					viewPager.setCurrentItemByMaxDuration(selectedPosition+1, true)
			}
			.subscribe())
        // Runs after initViews because the guide is attached to containerLayout.
        initGuideAnimatorUtils()
        controlGuideAnimator(selectedPosition)
    }

    private fun initViews() {
        viewPager = findViewById(R.id.view_pager) as CustomViewPager
        containerLayout = findViewById(R.id.container) as FrameLayout
        dragContainer = findViewById(R.id.drag_container) as ElasticDragDismissFrameLayout
        initDragContainer()
        initViewPager()
    }

    private fun initViewPager() {
        val fm = supportFragmentManager
        adapter = DiscoverProfileViewpagerAdapter(fm)
        viewPager.setAdapter(adapter)
        viewPager.setCurrentItem(selectedPosition, false)
        loadMoreIfLast(selectedPosition)
        viewPager.addOnPageChangeListener(object: CustomViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isScrolling = false
                    // The neighbours of the new page are captured on the next gesture, which
                    // starts from this position.
                    selectedPosition = currentPosition
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                    positionOffsetPixels: Int) {
                if (positionOffset != 0f) {
                    // Capture the pages around the selected one once per scroll gesture
                    if (!isScrolling) {
                        isScrolling = true
                        if (selectedPosition - 1 >= 0) {
                            val leftFragment = fm.findFragmentByTag(adapter.getPageTag(selectedPosition - 1)) as DiscoverProfileFragment?
                            leftView = leftFragment?.view
                        }
                        val centerFragment = fm.findFragmentByTag(adapter.getPageTag(selectedPosition)) as DiscoverProfileFragment?
                        currentView = centerFragment?.view
                        if (selectedPosition + 1<adapter.count) {
                            val rightFragment = fm.findFragmentByTag(adapter.getPageTag(selectedPosition + 1)) as DiscoverProfileFragment?
                            rightView = rightFragment?.view
                        }
                    }
                    // Scale grows from scaleLeast to 1 as the offset goes from 0 to 1
                    val scale = scaleLeast +  (1 - scaleLeast) * positionOffset
                    // Example with selectedPosition 3: swiping toward page 4 reports position 3,
                    // so the first branch runs. At offset 0.5 the scale is 0.7 + 0.3 × 0.5 = 0.85,
                    // which sets the current view to 0.7 / 0.85 ≈ 0.82 and the right view to 0.85.
                    // Swiping toward page 2 reports position 2 with an offset falling from 1 to 0,
                    // so the current view goes from 1 to 0.7 while the left view goes from 0.7 to
                    // 1.
                    isSelectedPage = selectedPosition ==  position
                    if (isSelectedPage) {
                        // Moving towards the right page: current shrinks, right grows
                        currentView?.scaleX = scaleLeast / scale
                        currentView?.scaleY = scaleLeast / scale
                        rightView?.scaleX = scale
                        rightView?.scaleY = scale
                    } else {
                        // Moving towards the left page: current grows back, left shrinks
                        currentView?.scaleX = scale
                        currentView?.scaleY = scale
                        leftView?.scaleX = scaleLeast / scale
                        leftView?.scaleY = scaleLeast / scale
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                controlGuideAnimator(position)
                loadMoreIfLast(position)
            }
        })
    }

    private fun loadMoreIfLast(position: Int) {
        // Fetches the next page of 20 only when the last loaded account is shown and no fetch is
        // under way. Failed or empty responses are filtered out and leave the list unchanged.
        if (position == AccountManager2.getInstance().accountList.size - 1 && !loadingMore) {
            loadingMore = true
            registerSubscription(
                FollowApi.INSTANCE.getRecommendUserList(AccountManager2.getInstance().nextPageIndex.toString(), "20")
                    .filter { it.isSuccessed && it.mData != null && it.mData.size > 0 }
                    .doOnNext { it: BaseResponse<List<UserAccount>> ->
						AccountManager2.getInstance().accountTotalSize = it.mTotalSize
						AccountManager2.getInstance().addAccounts(it.mData)
						adapter.notifyDataSetChanged()
                    }
                    .doFinally { loadingMore = false }
                    .subscribe())
        }
    }

    private fun initDragContainer() {
        dragContainer.addDragListener(object : ElasticDragDismissFrameLayout.DragListener() {
            override fun onDragging(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float,
                    rawOffsetPixels: Float) {
                // Direction is recorded only when the raw drag reaches exactly 1. A positive
                // elastic pixel offset keeps the bottom exit and anything else selects the top
                // exit.
                if (rawOffset == 1f) {
                    bottomDismiss = elasticOffsetPixels > 0f
                }
            }

            override fun onDismiss() {
                // Closing through the drag goes through the same path as a screen click or the
                // back button.
                onScreenClick(null)
            }
        })
    }


    private fun parseIntent() {
        // The cast throws if the extra is missing or has a different type.
        locationInfo = intent.getSerializableExtra("extra_location_info") as LocationInfo
        selectedPosition = AccountManager2.getInstance().selectedAccountPosition
    }

    private fun initGuideAnimatorUtils() {
        if (!AppPreferences.isClickFollow(this)) {
            val followWidth = Ralmebex.getAppResources().getDimensionPixelSize(R.dimen.guide_animation_follow_width)
            val followHeight = Ralmebex.getAppResources().getDimensionPixelSize(R.dimen.guide_animation_follow_height)
            val followMarginBottom = Ralmebex.getAppResources().getDimensionPixelSize(R.dimen.guide_animation_margin_bottom)
            guideAnimatorUtils = GuideAnimation(  containerLayout, R.drawable.ic_guide_click_follow, followWidth, followHeight,
                followMarginBottom, 0, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            guideAnimatorUtils?.start()
        }
    }

    private fun controlGuideAnimator(position: Int) {
		if (guideAnimatorUtils!=null) {
			// Reads the follow state of the account at that index directly from the shared list,
			// so the index must be within the loaded accounts.
			if (AccountManager2.getInstance().accountList[position].isFollowed) {
				guideAnimatorUtils?.hide()
			} else {
				guideAnimatorUtils?.show()
			}
		}
    }

    override fun onBackPressed() {
        onScreenClick(null)
    }

    fun onScreenClick(view: View?) {
        finish()
    }

    override fun finish() {
        super.finish()
        // Stores the settled index, so if the screen closes mid-swipe, the page the gesture
        // started from is stored.
        AccountManager2.getInstance().setSelectedAccountPosition(selectedPosition)
        guideAnimatorUtils?.dismiss()
        // These calls come after super.finish so that the chosen slide replaces the default exit
        // transition.
        if (bottomDismiss) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
        } else {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_top)
        }
    }
}
