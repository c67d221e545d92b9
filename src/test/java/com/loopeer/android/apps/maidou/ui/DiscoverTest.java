package com.loopeer.android.apps.maidou.ui;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.CustomViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.databinding.ListItemDiscover2Binding;
import com.loopeer.android.apps.maidou.ui.activity.DiscoverProfilePagerActivity;
import com.loopeer.android.apps.maidou.ui.activity.MainActivity;
import com.loopeer.android.apps.maidou.ui.widget.swipecardsview.SwipeCardsView;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AccountManager2;
import com.loopeer.android.apps.maidou.util.anim.LocationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        AccountManager.init(app);
        AccountManager.logout();
        AccountManager2.listState().setResources(new java.util.ArrayList<>());
        AccountManager2.listState().setPage(0);
    }

    static UserAccount login(String nickname) {
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, nickname, 2);
        UserAccount account = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(account);
        return account;
    }

    static List<FollowRecord> follows() {
        return await(FollowApi.INSTANCE.getFollowList("0", "100", 1)).get(0).mData;
    }

    @Test
    public void followingInThePagerAdvancesToTheNextProfile() {
        login("first");
        login("second");
        login("viewer");
        List<UserAccount> recommended = await(FollowApi.INSTANCE.getRecommendUserList("0", "20")).get(0).mData;
        AccountManager2.listState().setResources(recommended);
        AccountManager2.getInstance().setSelectedAccountPosition(0);

        Intent intent = new Intent(app, DiscoverProfilePagerActivity.class)
                .putExtra("extra_location_info", new LocationInfo(0, 0, 10, 10));
        DiscoverProfilePagerActivity activity = Robolectric.buildActivity(DiscoverProfilePagerActivity.class, intent).setup().get();
        CustomViewPager pager = activity.viewPager;
        assertEquals(0, pager.getCurrentItem());

        View page = activity.getSupportFragmentManager().findFragmentByTag(activity.adapter.getPageTag(0)).getView();
        ((View) page.findViewById(R.id.text_follow).getParent()).performClick();
        TestServer.waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(recommended.get(0).id, follows().get(0).followAccount.id);
        assertTrue(AccountManager2.getInstance().getAccountList().get(0).isFollowed());
    }

    private static MainActivity openTab(String tag) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag(tag);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static UserAccount topCard(SwipeCardsView cards) {
        ListItemDiscover2Binding binding = DataBindingUtil.getBinding(cards.getChildAt(cards.getChildCount() - 1));
        return binding.getItem();
    }

    @Test
    public void theStackShowsRecommendationsAndAFollowSlidesTheCardOut() {
        login("card one");
        login("card two");
        login("viewer");
        MainActivity main = openTab("discover");
        View root = main.getSupportFragmentManager().findFragmentByTag("discover").getView();
        SwipeCardsView cards = root.findViewById(R.id.cards);
        TestServer.waitUntil(() -> root.findViewById(R.id.follow).getVisibility() == View.VISIBLE);
        UserAccount first = topCard(cards);

        root.findViewById(R.id.follow).performClick();
        TestServer.waitUntil(() -> !topCard(cards).equals(first));
        assertEquals(first.id, follows().get(0).followAccount.id);
    }

    @Test
    public void theGridPagesRefreshesAndOpensThePagerAtTheTappedUser() {
        for (int i = 0; i < 21; i++) login("grid " + i);
        login("viewer");
        MainActivity main = openTab("discover3");
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("discover3").getView()
                .findViewById(R.id.loopeer_view_content);
        TestServer.waitUntil(() -> AccountManager2.getInstance().getAccountList().size() == 20);

        grid.scrollBy(0, 100000);
        TestServer.waitUntil(() -> AccountManager2.getInstance().getAccountList().size() > 20);
        grid.scrollToPosition(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment) main.getSupportFragmentManager()
                .findFragmentByTag("discover3")).getRecyclerManager().onRefresh();
        TestServer.waitUntil(() -> AccountManager2.getInstance().getAccountList().size() == 20);

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverProfilePagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, AccountManager2.getInstance().getSelectedAccountPosition());
    }
}
