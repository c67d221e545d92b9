/*
 * Lists chat messages in a refreshable list, filtered by a type the user picks from a drop-down
 * panel under the toolbar. The base list class drives loading through createAdapter and
 * requestData, and requestData asks for 20 messages of the current filterType. When the view is
 * created, a one-item request checks whether the newest message differs from the first one shown,
 * and refreshes the list if so. Bus events refresh the list, update the point count in the toolbar
 * menu, or flip the pay status of one message found by id. filterType values 0, 1 and 2 map to
 * three filter tabs and titles, with 2 as the default.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.Flowable;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.HomeFragmentBinding;
import com.loopeer.android.apps.maidou.model.UserSelectedEvent;
import com.loopeer.android.apps.maidou.model.FollowActionEvent;
import com.loopeer.android.apps.maidou.model.ReportActionEvent;
import com.loopeer.android.apps.maidou.model.TextEvent;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.ChatService;
import com.loopeer.android.apps.maidou.ui.activity.MainActivity;
import com.loopeer.android.apps.maidou.ui.adapter.HomePeopleAdapter;
import com.loopeer.android.apps.maidou.ui.discover2.ListPresenter;
import com.loopeer.android.apps.maidou.util.AccountManager;

import java.util.List;

public class HomeFragment extends RefreshListFragment<PayableMessage> {
    private HomePeopleAdapter adapter;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * True until the first response in requestData. After that, cached responses are marked to
     * skip the local cache.
     */
    private boolean firstLoad = true;
    private HomeFragmentBinding binding;
    /**
     * Current filter, 0, 1 or 2 as set by onFilterClick. The default 2 shows the all-messages
     * title.
     */
    private int filterType = 2;
    /**
     * Point label inside the menu action view. It is null until onCreateOptionsMenu runs, which is
     * why updatePoint checks it.
     */
    private TextView pointView;
    /**
     * True while the filter panel animates, so toggleFilterPanel ignores taps in the middle of an
     * animation.
     */
    private boolean animating = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestData later casts the recycler manager back to ListPresenter to read isRefreshing,
        // so the manager set here must stay a ListPresenter.
        setUIManager(new ListPresenter(getContext(), this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.setPresenter(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        setupList();
        // Checked on every view creation, so returning to this screen reloads only when a
        // different newest message exists.
        refreshIfChanged();
        registerSubscription(
                RxBus.getDefault().toFlowable(UserSelectedEvent.class)
                        .doOnNext(event -> {
                            // Scrolls to the top before refreshing and posts FollowActionEvent,
                            // the same steps refreshIfChanged takes.
                            if (getRecyclerManager().getRecyclerView() != null) {
                                getRecyclerManager().getRecyclerView().scrollToPosition(0);
                            }
                            getRecyclerManager().onRefresh();
                            RxBus.getDefault().send(FollowActionEvent.INSTANCE);
                        })
                        .subscribe()
        );
        registerSubscription(
                RxBus.getDefault().toFlowable(ReportActionEvent.class)
                        .doOnNext(event -> updatePoint())
                        .subscribe()
        );
        registerSubscription(
                RxBus.getDefault().toFlowable(UnfollowActionEvent.class)
                        .doOnNext(event -> updatePoint())
                        .subscribe()
        );
        registerSubscription(
                RxBus.getDefault().toFlowable(TextEvent.class)
                        .doOnNext(event -> {
                            updatePoint();
                            // The event text is compared with message ids. Only the first match
                            // flips its pay status and only that row is rebound; with no match,
                            // only the points change.
                            for (int i = 0; i < adapter.getDatas().size(); i++) {
                                if (TextUtils.equals(adapter.getDatas().get(i).id, event.text)) {
                                    adapter.getDatas().get(i).changePayStatus();
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        })
                        .subscribe()
        );
    }

    /**
     * Asks for one message with the current filter and update time "0", and goes on only if
     * exactly one comes back. The refresh runs when the list is empty or the ids differ. Example:
     * if the shown first id is A and the server returns B, the list scrolls to the top and
     * reloads.
     */
    private void refreshIfChanged() {
        // Refresh the list when the newest message differs from the first one shown
        registerSubscription(
                RxUtils.<List<PayableMessage>>transformResponse(ChatService.INSTANCE.getChats(filterType, "0", "1"))
                        .filter(list -> list != null && list.size() == 1)
                        .map(list -> list.get(0))
                        .filter(message -> adapter.getDatas().size() == 0 ||
                                !TextUtils.equals(message.id, adapter.getDatas().get(0).id))
                        .doOnNext(message -> {
                            if (getRecyclerManager().getRecyclerView() != null) {
                                getRecyclerManager().getRecyclerView().scrollToPosition(0);
                            }
                            getRecyclerManager().onRefresh();
                            RxBus.getDefault().send(FollowActionEvent.INSTANCE);
                        })
                        .subscribe()
        );
    }

    private void updatePoint() {
        // Needs both the menu view and an account. Before the menu is inflated the update is
        // dropped, and onCreateOptionsMenu fills in the value later.
        if (pointView != null && AccountManager.getAccount() != null) {
            pointView.setText(AccountManager.getAccount().getPoint());
        }
    }

    private void setupList() {
        // Bottom padding the height of the bottom bar, with clipToPadding off, lets the last rows
        // scroll above the bar while the list still draws beneath it.
        getRecyclerManager().getRecyclerView().setPadding(0, 0, 0, MaiDouApp.getAppResources()
                .getDimensionPixelSize(R.dimen.bottom_bar_height));
        getRecyclerManager().getRecyclerView().setClipToPadding(false);
        // The title follows filterType: 0 and 1 have their own strings, and 2 or any other value
        // shows the all-messages title.
        int title = R.string.text_all_msg;
        switch (filterType) {
            case 0:
                title = R.string.text_no_lock;
                break;
            case 1:
                title = R.string.text_had_lock;
                break;
            default:
                break;
        }
        binding.categoryMsgText.setText(title);
    }

    /**
     * Flips the arrow around its X axis in 400 ms. Opening goes from 0 to 180 and closing from 180
     * to 360, which looks the same as 0, so the next open starts from a matching pose.
     */
    private void animateArrow(boolean open) {
        float[] values;
        if (open) {
            values = new float[]{0, 180};
        } else {
            values = new float[]{180, 360};
        }
        final ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(binding.categoryMsgImage, View.ROTATION_X, values);
        arrowAnim.setDuration(400);
        arrowAnim.start();
    }

    /**
     * Slides the panel between 165 dp above its place and its place, while alpha goes between 0.7
     * and 1, both in one 400 ms set.
     */
    private void animateFilterPanel(boolean open) {
        int offset = DeviceScreenUtils.dp2px(165, getContext());
        float[] translates;
        float[] alphas;
        if (open) {
            translates = new float[]{-offset, 0};
            alphas = new float[]{0.7f, 1};
        } else {
            translates = new float[]{0, -offset};
            alphas = new float[]{1, 0.7f};
        }
        final ObjectAnimator textContainerAnim = ObjectAnimator.ofFloat(binding.textAniContainer, View.TRANSLATION_Y, translates);
        final ObjectAnimator textFadeAnim = ObjectAnimator.ofFloat(binding.textAniContainer, View.ALPHA, alphas);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility changes only at the edges: shown at the start when opening, gone at
                // the end when closing. toggleFilterPanel reads open or closed from that
                // visibility.
                animating = true;
                if (open) {
                    binding.textContainer.setVisibility(View.VISIBLE);
                }
                // Tabs are synced at the start of either direction, so the active tab matches
                // filterType.
                updateFilterTabs();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!open) {
                    binding.textContainer.setVisibility(View.GONE);
                }
                animating = false;
            }
        });
        animatorSet.play(textContainerAnim).with(textFadeAnim);
        animatorSet.start();
    }

    /**
     * Marks the tab for the current filter: 2 the category view, 1 the cta view, 0 the follow
     * view. Any other value leaves the tabs as they are.
     */
    private void updateFilterTabs() {
        switch (filterType) {
            case 2:
                binding.followView.setActivated(false);
                binding.ctaView.setActivated(false);
                binding.categoryView.setActivated(true);
                break;
            case 1:
                binding.followView.setActivated(false);
                binding.ctaView.setActivated(true);
                binding.categoryView.setActivated(false);
                break;
            case 0:
                binding.followView.setActivated(true);
                binding.ctaView.setActivated(false);
                binding.categoryView.setActivated(false);
                break;
        }
    }

    public void toggleFilterPanel() {
        if (animating) {
            return;
        }
        // GONE means the panel is closed, so this opens it; any other visibility closes it.
        if (binding.textContainer.getVisibility() == View.GONE) {
            animateArrow(true);
            animateFilterPanel(true);
        } else {
            animateArrow(false);
            animateFilterPanel(false);
        }
    }

    /**
     * Maps the tapped view's id to a filter and always closes the panel, then stops if the id is
     * unknown or the filter is unchanged. Otherwise it stores the filter, copies the tapped text
     * into the title, marks the tab and reloads. Example: tapping the no-lock entry while
     * filterType is 2 sets it to 0 and refreshes.
     */
    public void onFilterClick(View view) {
        if (view == null) {
            return;
        }
        int filter = -1;
        switch (view.getId()) {
            case R.id.toolbar_category_msg_text_no_lock:
                filter = 0;
                break;
            case R.id.toolbar_category_msg_text_had_lock:
                filter = 1;
                break;
            case R.id.toolbar_category_msg_text_all_msg:
                filter = 2;
                break;
        }
        animateArrow(false);
        animateFilterPanel(false);
        if (filter == -1 || filterType == filter) {
            return;
        }
        filterType = filter;
        // Each filter entry has to be a TextView for this cast, since its text becomes the title.
        TextView textView = (TextView) view;
        binding.categoryMsgText.setText(textView.getText());
        updateFilterTabs();
        refreshList();
    }

    /**
     * Runs the close animations without checking animating or whether the panel is open.
     */
    public void hideFilterPanel() {
        animateArrow(false);
        animateFilterPanel(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toggle goes with the view; a recreated view adds a new one.
        ((MainActivity) getContext()).getDrawerLayout().removeDrawerListener(drawerToggle);
    }

    private void setupToolbar() {
        MainActivity context = (MainActivity) getContext();
        // Same drawer wiring as in DiscoverFragment: opening the drawer posts FollowActionEvent so
        // the profile reloads the account.
        drawerToggle = new ActionBarDrawerToggle(
                context, context.getDrawerLayout(),
                (Toolbar) binding.toolbar.findViewById(R.id.toolbar),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                RxBus.getDefault().send(FollowActionEvent.INSTANCE);
            }
        };
        context.getDrawerLayout().addDrawerListener(drawerToggle);
        DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(getContext());
        drawerArrowDrawable.setColor(ContextCompat.getColor(getContext(), R.color.text_color_primary));
        drawerToggle.setDrawerArrowDrawable(drawerArrowDrawable);
        drawerToggle.syncState();
        setHasOptionsMenu(true);
        ((MainActivity) getContext()).getSupportActionBar().setTitle(R.string.text_home_fragment_title);
    }

    public void refreshList() {
        // Acts only once the recycler view exists. Scrolling first leaves the user at the top of
        // the reloaded list.
        if (getRecyclerManager().getRecyclerView() != null) {
            getRecyclerManager().getRecyclerView().scrollToPosition(0);
            getRecyclerManager().onRefresh();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_maidou, menu);
        // A custom action view takes the place of the first menu item, showing the point count and
        // opening the point products screen when tapped. pointView is kept so updatePoint can
        // change it later.
        View actionView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_menu_maidou, (Toolbar) binding.toolbar.findViewById(R.id.toolbar),
                        false);
        if (actionView != null) {
            actionView.setOnClickListener(v -> IntentNavigator.startPointProduct(getContext()));
            pointView = (TextView) actionView.findViewById(R.id.text_maidou);
            if (pointView != null && AccountManager.getAccount() != null) {
                pointView.setText(AccountManager.getAccount().getPoint());
            }
            menu.getItem(0).setActionView(actionView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                ret = drawerToggle.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public RxRecyclerAdapter<PayableMessage> createAdapter() {
        // Kept in a field so the bus handlers and refreshIfChanged can read the loaded messages.
        adapter = new HomePeopleAdapter(getContext(), getRecyclerManager());
        return adapter;
    }

    @Override
    public Flowable<? extends BaseResponse<List<PayableMessage>>> requestData(String func, String updateTime, String direction) {
        // A refresh always starts from "0"; a page load passes on the update time from the base
        // class. Null responses are dropped.
        return ChatService.INSTANCE.getChats(
                filterType,
                ((ListPresenter) getRecyclerManager()).isRefreshing() ? "0" : updateTime,
                "20")
                .filter(response -> response != null)
                .doOnNext(response -> {
                    // After the first response, cached responses get skipLocalCache. The first
                    // response, and every response not from cache, sets the chat count on the
                    // activity.
                    if (!firstLoad && response.isFromCache) {
                        response.skipLocalCache = true;
                    } else {
                        ((MainActivity) getContext()).setChatSize(response.chatSize);
                    }
                    firstLoad = false;
                });
    }
}
