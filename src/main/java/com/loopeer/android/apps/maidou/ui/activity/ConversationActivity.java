/*
 * Shows the chat pages of one group chat in a ViewPager, one page per conversation, and plays only
 * the page in view. The screen opens with a reveal from the location passed in the intent, and it
 * closes on a tap or a drag with a slide that follows the drag direction. Conversations come from
 * ChatService. An empty list, or one holding a null message, shows a toast and finishes. On each
 * page selection the current fragment gets startPlayback(true) and its neighbours get
 * startPlayback(false). A neighbour whose fragment does not exist yet is recorded in
 * pendingFragmentPositions and paused in onPageCreated once the adapter creates it.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArraySet;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ConversationBinding;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.ChatService;
import com.loopeer.android.apps.maidou.ui.adapter.TabPagerAdapter;
import com.loopeer.android.apps.maidou.ui.discover.ChatPageFragment;
import com.loopeer.android.apps.maidou.ui.widget.ElasticDragDismissFrameLayout;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.apps.maidou.util.anim.LocationInfo;
import com.loopeer.android.apps.maidou.util.anim.ViewAnimUtils;

import java.util.List;
import java.util.Set;

public class ConversationActivity extends MaiDouBaseActivity implements TabPagerAdapter.OnPageCreatedListener {

    private ConversationBinding binding;
    private boolean unusedFlag = false;

    private String groupChatId;
    private LocationInfo locationInfo;
    /**
     * Picks the exit animation in finish; the drag listener changes it to match the direction the
     * user dragged.
     */
    private boolean slideOutBottom = true;
    // positions whose fragments did not exist yet and must be paused once created
    private Set<Integer> pendingFragmentPositions;
    protected boolean firstResume = true; // the first onResume is skipped
    /**
     * Index of the page whose fragment is playing, read by onPause and onResume to stop or restart
     * that page.
     */
    private int currentPosition;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animation resources turn off the system opening animation, so the reveal started in
        // setupDragDismiss is the only one that shows.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_conversation);
        pendingFragmentPositions = new ArraySet<>();

        // Order matters: loadConversations uses groupChatId from the intent and the pagerAdapter
        // built by initViews.
        readIntentExtras();
        initViews();
        loadConversations();
    }

    private void readIntentExtras() {
        groupChatId = getIntent().getStringExtra("extra_group_chat");
        locationInfo = (LocationInfo) getIntent().getSerializableExtra("extra_location_info");
    }

    public void onScreenClick(View view) {
        finish();
    }
    
    @Override
    public void finish() {
        // The override has to follow super.finish() so that it applies to this closing transition.
        super.finish();
        if (slideOutBottom) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom);
        } else {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_top);
        }
    }

    private void loadConversations() {
        registerSubscription(
            RxUtils.transformResponse(ChatService.INSTANCE.getConversations(groupChatId))
                .filter(conversations -> {
                    // Returning false stops the chain, so doOnNext never fills the pager with an
                    // expired chat.
                    if (conversations == null || conversations.size() == 0) {
                        ToastUtils.showToast(R.string.toast_expired_chat);
                        finish();
                        return false;
                    }
                    for (PayableMessage conversation : conversations) {
                        if (conversation == null || conversation.message == null) {
                            ToastUtils.showToast(R.string.toast_expired_chat);
                            finish();
                            return false;
                        }
                    }
                    return true;
                })
                .doOnNext((List<PayableMessage> conversations) -> {
                    pagerAdapter.setItems(conversations);
                    // Jumps without animation to the last page; with 3 conversations that is
                    // position 2, and the change fires onPageSelected, which runs showPage.
                    binding.viewPager.setCurrentItem(conversations.size() - 1, false);

                    // With a single conversation the current item stays at 0, so no page-change
                    // callback fires and showPage has to be called directly.
                    if (conversations.size() == 1) {
                        currentPosition = 0;
                        showPage(0);
                    }
                })
                .subscribe()
        );
    }

    /**
     * For position 1 of 3, page 1 plays and pages 0 and 2 are paused; at the ends only the one
     * neighbour that exists is handled, because of the bounds checks.
     */
    private void showPage(int position) {
        currentPosition = position;

        ChatPageFragment currentFragment = (ChatPageFragment) getSupportFragmentManager()
                .findFragmentByTag(pagerAdapter.getPageTag(position));
        currentFragment.startPlayback(true);

        if (position - 1 >= 0) {
            applyPageVisibility((ChatPageFragment) getSupportFragmentManager()
                    .findFragmentByTag(pagerAdapter.getPageTag(position - 1)), position - 1);
        }

        if (position + 1 < pagerAdapter.getCount()) {
            applyPageVisibility((ChatPageFragment) getSupportFragmentManager()
                    .findFragmentByTag(pagerAdapter.getPageTag(position + 1)), position + 1);
        }
    }

    /**
     * A neighbour that has no fragment yet is remembered so onPageCreated can pause it as soon as
     * the adapter creates it.
     */
    private void applyPageVisibility(ChatPageFragment fragment, int position) {
        if (fragment != null) {
            fragment.startPlayback(false);
        } else if (pagerAdapter != null) {
            pendingFragmentPositions.add(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes right after onCreate, before any page is shown; later resumes
        // restart the page that onPause stopped.
        if (firstResume) {
            firstResume = false;
        } else {
            ChatPageFragment currentFragment = (ChatPageFragment) getSupportFragmentManager()
                    .findFragmentByTag(pagerAdapter.getPageTag(currentPosition));
            if (currentFragment != null) {
                currentFragment.startPlayback(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatPageFragment currentFragment = (ChatPageFragment) getSupportFragmentManager()
                .findFragmentByTag(pagerAdapter.getPageTag(currentPosition));
        if (currentFragment != null) {
            currentFragment.startPlayback(false);
        }
    }

    @Override
    public void onPageCreated(int position, ChatPageFragment fragment) {
        if (pendingFragmentPositions.contains(position)) {
            fragment.startPlayback(false);
            pendingFragmentPositions.remove(position);
        }
    }

    private void initViews() {
        setupDragDismiss();
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), null);
        binding.viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setOnPageCreatedListener(this);
        // Every page the user swipes to goes through showPage, which keeps playback on the page in
        // view only.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private void setupDragDismiss() {
        // The listener removes itself on its first call, so the reveal runs once, after the root
        // has been laid out.
        binding.root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewAnimUtils.revealFromLocation(binding.root, locationInfo, true);
            }
        });
        binding.root.addDragListener(new ElasticDragDismissFrameLayout.DragListener() {
            @Override
            public void onDismiss() {
                finish();
            }

            @Override
            public void onDragging(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
                // At full raw offset the sign of the elastic offset gives the direction: a
                // positive offset exits toward the bottom, any other toward the top.
                if (rawOffset == 1) {
                    slideOutBottom = elasticOffsetPixels > 0;
                }
            }
        });
    }

}
