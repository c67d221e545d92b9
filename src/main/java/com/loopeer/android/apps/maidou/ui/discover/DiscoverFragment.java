/*
 * Shows recommended users as a stack of swipeable cards, with a follow button for the card on top.
 * The adapter outlives the view: onCreate builds it once, onViewCreated fetches a first page only
 * when it is empty, and onDestroyView hands the current card index to the adapter's removeFirst
 * and resets that index to zero. A follow request runs while a spinner replaces the button label;
 * on success the top card slides out and a FollowActionEvent is posted on the bus. A
 * UserUpdatedEvent also slides the top card out, and the drawer toggle is added for each view and
 * removed in onDestroyView.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.DiscoverFragment2Binding;
import com.loopeer.android.apps.maidou.model.FollowActionEvent;
import com.loopeer.android.apps.maidou.model.UserUpdatedEvent;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.ui.activity.MainActivity;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.apps.maidou.ui.adapter.DiscoverCardAdapter;
import com.loopeer.android.apps.maidou.ui.widget.swipecardsview.SwipeCardsView;

import java.util.concurrent.atomic.AtomicReference;

public class DiscoverFragment extends ToolbarFragment {
    private DiscoverCardAdapter adapter;
    private ActionBarDrawerToggle drawerToggle;
    private AtomicReference<Boolean> loadingState;
    /**
     * Index of the card on top, set by onCardShown. It picks the user a follow click targets and
     * is what removeFirst receives when the view goes away.
     */
    private int currentPosition = 0;
    private DiscoverFragment2Binding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts false; loadCards sets it true on subscribe and back to false on terminate.
        loadingState = new AtomicReference<>(false);
        // Created here rather than in onCreateView, so its items survive when the fragment's view
        // is destroyed and rebuilt.
        adapter = new DiscoverCardAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discover2, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDrawer();
        binding.cards.setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
            @Override
            public void onCardShown(int index) {
                currentPosition = index;
            }

            @Override
            public void onCardVanish(int index, SwipeCardsView.SlideType status) {
                // Every vanish, from a swipe or from slideOutCard, stops the spinner and restores
                // the follow label.
                showFollowButton();
                // After the last card leaves, the empty child of the switcher is shown and the
                // items are cleared, so a later onViewCreated sees an empty adapter and loads
                // again. Example: with 20 cards, the vanish of index 19 triggers this.
                if (index == adapter.getItemCount() - 1) {
                    binding.switcher.setDisplayedChild(1);
                    adapter.getItems().clear();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                IntentNavigator.startProfile(getContext(), adapter.getItem(position));
            }
        });
        // An empty adapter means a first creation or a used-up stack. Otherwise the kept items are
        // attached again without a new request.
        if (adapter.getItemCount() == 0) {
            loadCards();
        } else {
            binding.cards.setAdapter(adapter);
            binding.followButton.setVisibility(View.VISIBLE);
        }
        binding.followButton.setOnClickListener(v -> onFollowClick());
        // A user update pushes the top card away through refreshCards.
        registerSubscription(
                RxBus.getDefault().toFlowable(UserUpdatedEvent.class)
                        .doOnNext(event -> refreshCards())
                        .subscribe()
        );
    }

    /**
     * Clears the label and starts the circle spinner. The running spinner also serves as the
     * in-flight flag that onFollowClick checks.
     */
    private void resetFollowButton() {
        binding.followButton.setText("");
        binding.circleProgress.start();
    }

    private void showFollowButton() {
        binding.circleProgress.stop();
        binding.followButton.setText(R.string.common_follow);
    }

    private void onFollowClick() {
        if (adapter != null && adapter.getItemCount() != 0) {
            // A running spinner means a follow request is pending, so repeat taps are ignored.
            if (!binding.circleProgress.isRunning()) {
                resetFollowButton();
                registerSubscription(
                        FollowApi.INSTANCE.updateFollow(adapter.getItem(currentPosition).id, 0)
                                .doOnNext(response -> {
                                    // A failure shows its message and gives the button back.
                                    if (!response.isSuccessed()) {
                                        ToastUtils.showToast(response.mMsg);
                                        showFollowButton();
                                    }
                                })
                                .filter(BaseResponse::isSuccessed)
                                .doOnNext(response -> {
                                    // Only successful responses reach this point. The label comes
                                    // back, the followed card slides out (which fires
                                    // onCardVanish), and the bus tells listeners such as
                                    // ProfileFragment, which reloads the account on
                                    // FollowActionEvent.
                                    showFollowButton();
                                    binding.cards.slideOutCard();
                                    RxBus.getDefault().send(FollowActionEvent.INSTANCE);
                                })
                                .subscribe()
                );
            }
        }
    }

    private void refreshCards() {
        if (adapter != null && adapter.getItemCount() != 0) {
            // Slides a card out only when cards exist; with an empty adapter there is nothing on
            // screen to remove.
            binding.cards.slideOutCard();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.removeFirst(currentPosition);
        }
        // Reset so the next view counts from the first card still in the adapter.
        currentPosition = 0;
        // The toggle goes with the view; a recreated view adds a new one.
        ((MainActivity) getContext()).getDrawerLayout().removeDrawerListener(drawerToggle);
    }

    private void loadCards() {
        showProgressLoading("");
        // Requests the first page with "0" and "20". The loading dialog is dismissed on any
        // response, and only a successful, non-empty list passes the filter and is added to the
        // adapter.
        registerSubscription(
                FollowApi.INSTANCE.getRecommendUserList("0", "20")
                        .doOnNext(response -> dismissProgressLoading())
                        .filter(response -> response.isSuccessed() && response.mData != null && response.mData.size() > 0)
                        .doOnSubscribe(subscription -> loadingState.set(true))
                        .doOnTerminate(() -> {
                            loadingState.set(false);
                            // Completion follows the last item, so the list has already been added
                            // by the doOnNext below. Items present shows the cards and the follow
                            // button; none shows the empty child. Example: an empty list on a
                            // first load leaves 0 items, so child 1 is shown.
                            if (adapter != null && adapter.getItemCount() > 0) {
                                binding.switcher.setDisplayedChild(0);
                                binding.followButton.setVisibility(View.VISIBLE);
                            } else {
                                binding.switcher.setDisplayedChild(1);
                            }
                        })
                        .map(response -> response.mData)
                        .doOnNext(list -> {
                            adapter.addItems(list);
                            // The adapter is attached only once; later loads just notify the view
                            // from the current card on.
                            if (binding.cards.getAdapter() == null) {
                                binding.cards.setAdapter(adapter);
                            }
                            binding.cards.notifyDataSetChanged(currentPosition);
                        })
                        .subscribe()
        );
    }

    private void setupDrawer() {
        MainActivity context = (MainActivity) getContext();
        // Ties the activity's drawer to this fragment's toolbar. Opening the drawer posts
        // FollowActionEvent, which makes ProfileFragment reload the account.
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
        // Matches the arrow drawable to the drawer's current open or closed state.
        drawerToggle.syncState();
        setHasOptionsMenu(true);
        ((MainActivity) getContext()).getSupportActionBar().setTitle(R.string.discover_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home taps go to the toggle, which opens or closes the drawer. A search tap is
                // tracked, opens search and returns true; any other item also returns true.
                ret = drawerToggle.onOptionsItemSelected(item);
                break;
            case R.id.menu_search:
                EventTracker.trackFindSearchClick();
                IntentNavigator.startHomeSearch(getContext());
        }
        return ret;
    }
}
