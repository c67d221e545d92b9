/*
 * UI tests of the discover screens: the swipe card stack, the grid of recommended users and the
 * profile pager it opens. Each test registers accounts on the shared stub server, starts
 * activities through the StartedActivities rule and waits with TestServer.waitUntil while the main
 * looper runs. The grid and the pager share AccountManager2's list state: the grid's loaded users
 * and the selected position are what the pager shows, and pages the pager loads appear in the
 * grid. setUp logs out and empties that state, so counts such as "20 loaded" start from nothing in
 * each test.
 */
package com.loopeer.android.apps.maidou.ui;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.CustomViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.StartedActivities;
import com.loopeer.android.apps.maidou.model.request.AccountUpdateRequest;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.databinding.ListItemDiscover2Binding;
import com.loopeer.android.apps.maidou.ui.activity.DiscoverProfilePagerActivity;
import com.loopeer.android.apps.maidou.ui.activity.HomeSearchActivity;
import com.loopeer.android.apps.maidou.ui.activity.MainActivity;
import com.loopeer.android.apps.maidou.ui.widget.swipecardsview.SwipeCardsView;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AccountManager2;
import com.loopeer.android.apps.maidou.util.anim.LocationInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Activities started through this rule are used for every screen here except where a
     * controller is needed for recreate or pause.
     */
    @Rule
    public final StartedActivities activities = new StartedActivities();

    @Before
    public void setUp() {
        TestServer.start();
        AccountManager.init(app);
        // The shared list and its page number outlive each test; without the reset a grid test
        // would start with the users an earlier test loaded.
        AccountManager.logout();
        AccountManager2.listState().setResources(new java.util.ArrayList<>());
        AccountManager2.listState().setPage(0);
    }

    /**
     * The same registration as NetworkTest's helper, without storing the media key; each call
     * makes a new account and logs it in.
     */
    static UserAccount login(String nickname) {
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, nickname, 2);
        UserAccount account = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(account);
        return account;
    }

    static List<FollowRecord> follows() {
        // The viewer's first 100 follows, read straight from the server to check what a click
        // sent.
        return await(FollowApi.INSTANCE.getFollowList("0", "100", 1)).get(0).mData;
    }

    @Test
    public void followingInThePagerAdvancesToTheNextProfile() {
        login("first");
        login("second");
        UserAccount viewer = login("viewer");
        // The recommendation is asked for as the viewer, so the viewer's own account is not in it.
        List<UserAccount> recommended = await(FollowApi.INSTANCE.getRecommendUserList("0", "20")).get(0).mData;
        // The viewer's own page comes second: the server refuses that follow.
        List<UserAccount> pages = new java.util.ArrayList<>(recommended);
        // The viewer's own profile is placed at index 1 so the second follow in the pager targets
        // the viewer's own id.
        pages.add(1, viewer);
        AccountManager2.listState().setResources(pages);
        // The pager opens at the selected position of the shared list.
        AccountManager2.getInstance().setSelectedAccountPosition(0);

        // The pager is started with a LocationInfo extra under "extra_location_info".
        Intent intent = new Intent(app, DiscoverProfilePagerActivity.class)
                .putExtra("extra_location_info", new LocationInfo(0, 0, 10, 10));
        DiscoverProfilePagerActivity activity = activities.start(DiscoverProfilePagerActivity.class, intent);
        CustomViewPager pager = activity.viewPager;
        assertEquals(0, pager.getCurrentItem());

        // The page's fragment is looked up by the adapter's tag; the click goes to the parent of
        // the follow label.
        View page = activity.getSupportFragmentManager().findFragmentByTag(activity.adapter.getPageTag(0)).getView();
        ((View) page.findViewById(R.id.text_follow).getParent()).performClick();
        // A follow the server accepts moves the pager on to the next profile.
        TestServer.waitUntil(() -> pager.getCurrentItem() == 1);
        // The follow the server stored is for the first recommended user, the profile shown at
        // page 0.
        assertEquals(recommended.get(0).id, follows().get(0).followAccount.id);
        assertTrue(AccountManager2.getInstance().getAccountList().get(0).isFollowed());

        // A page-1 fragment exists because the pager has moved to item 1.
        View own = activity.getSupportFragmentManager().findFragmentByTag(activity.adapter.getPageTag(1)).getView();
        ((View) own.findViewById(R.id.text_follow).getParent()).performClick();
        // When the refused follow returns, the label comes back, the progress circle hides, the
        // server's message is toasted and the pager stays on item 1.
        TestServer.waitUntil(() -> own.findViewById(R.id.text_follow).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, own.findViewById(R.id.circle_progress).getVisibility());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * executePendingTransactions attaches the tab's fragment at once, so findFragmentByTag finds
     * it and its view right after.
     */
    private MainActivity openTab(String tag) {
        MainActivity main = activities.start(MainActivity.class, new Intent());
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag(tag);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static UserAccount topCard(SwipeCardsView cards) {
        // The top card is the last child of the stack, drawn above the others; its data binding
        // holds the user.
        ListItemDiscover2Binding binding = DataBindingUtil.getBinding(cards.getChildAt(cards.getChildCount() - 1));
        return binding.getItem();
    }

    @Test
    public void theStackShowsReadableCardsAndAFollowSlidesTheCardOut() {
        login("card one");
        login("card two");
        login("viewer");
        MainActivity main = openTab("discover");
        View root = main.getSupportFragmentManager().findFragmentByTag("discover").getView();
        SwipeCardsView cards = root.findViewById(R.id.cards);
        // The follow button appears once the stack has cards, so topCard is safe from here on.
        TestServer.waitUntil(() -> root.findViewById(R.id.follow).getVisibility() == View.VISIBLE);
        UserAccount first = topCard(cards);
        // A follow the server refuses (here of the viewer's own id) gives the button back.
        String id = first.id;
        // The top card's id is set to the viewer's for one click, so the server refuses that
        // follow; the real id is put back after the check.
        first.id = AccountManager.getAccountId();
        root.findViewById(R.id.follow).performClick();
        TestServer.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button reads the plain follow text again, rather than staying in
        // progress.
        assertEquals(main.getString(R.string.common_follow), ((android.widget.TextView) root.findViewById(R.id.follow)).getText().toString());
        first.id = id;
        // Without a picture the card's own background shows, under its nickname.
        android.view.ViewGroup card = (android.view.ViewGroup) cards.getChildAt(cards.getChildCount() - 1);
        // The card's background is a ColorDrawable and its second child is the nickname TextView;
        // the casts fail if the layout changes.
        int background = ((android.graphics.drawable.ColorDrawable) card.getBackground()).getColor();
        int nickname = ((android.widget.TextView) card.getChildAt(1)).getCurrentTextColor();
        // 4.5:1 is the WCAG minimum contrast for normal text, required between the nickname and
        // the card colour.
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(nickname, background) > 4.5);

        root.findViewById(R.id.follow).performClick();
        // Once the accepted follow slides the card out, a different user sits on top, and the
        // server lists that first card's user as followed.
        TestServer.waitUntil(() -> !topCard(cards).equals(first));
        assertEquals(first.id, follows().get(0).followAccount.id);
    }

    @Test
    public void theGridPagesRefreshesAndOpensThePagerAtTheTappedUser() {
        // 21 users plus the viewer are more than one page of 20, so a second page exists.
        for (int i = 0; i < 21; i++) login("grid " + i);
        login("viewer");
        MainActivity main = openTab("discover3");
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("discover3").getView()
                .findViewById(R.id.loopeer_view_content);
        // The first page brings exactly 20 users into the shared list.
        TestServer.waitUntil(() -> AccountManager2.getInstance().getAccountList().size() == 20);

        // Scrolling far past the end reaches the last cell, which loads the next page.
        grid.scrollBy(0, 100000);
        TestServer.waitUntil(() -> AccountManager2.getInstance().getAccountList().size() > 20);
        // After scrolling back to the top, a refresh replaces the list with the first page of 20
        // again.
        grid.scrollToPosition(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment) main.getSupportFragmentManager()
                .findFragmentByTag("discover3")).getRecyclerManager().onRefresh();
        TestServer.waitUntil(() -> AccountManager2.getInstance().getAccountList().size() == 20);

        // Tapping cell 2 starts the pager and records 2 as the selected position it will open at.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverProfilePagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, AccountManager2.getInstance().getSelectedAccountPosition());
    }

    @Test
    public void theGridTabHasItsToolbarAndSearchAndSurvivesARecreate() {
        login("searchable");
        // A controller, not the rule, is used so the activity can be recreated below.
        ActivityController<MainActivity> controller = activities.controller(MainActivity.class, new Intent());
        ((FragmentTabHost) controller.get().findViewById(R.id.tab_host)).setCurrentTabByTag("discover3");
        controller.get().getSupportFragmentManager().executePendingTransactions();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = controller.get().getSupportFragmentManager().findFragmentByTag("discover3").getView().findViewById(R.id.toolbar);
        assertEquals(app.getString(R.string.discover_title), toolbar.getTitle().toString());
        // The search action on the grid's toolbar starts HomeSearchActivity.
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertEquals(HomeSearchActivity.class.getName(), Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // After recreate the tab host is back on the grid tab, not the default one.
        controller.recreate();
        assertEquals("discover3", ((FragmentTabHost) controller.get().findViewById(R.id.tab_host)).getCurrentTabTag());
    }

    @Test
    public void afterThePagerLoadedMoreTheGridPagesOnWithoutRepeats() throws InterruptedException {
        // 45 users plus the viewer fill more than two pages of 20, so the grid can page on after
        // the pager's load.
        for (int i = 0; i < 45; i++) login("many " + i);
        login("viewer");
        ActivityController<MainActivity> controller = activities.controller(MainActivity.class, new Intent());
        ((FragmentTabHost) controller.get().findViewById(R.id.tab_host)).setCurrentTabByTag("discover3");
        controller.get().getSupportFragmentManager().executePendingTransactions();
        TestServer.waitUntil(() -> AccountManager2.getInstance().getAccountList().size() == 20);

        // Reaching the last loaded user loads the next page into the shared list, once even when
        // the user leaves that page and comes back before the answer.
        AccountManager2.getInstance().setSelectedAccountPosition(18);
        // The pager opens at position 18 of the 20 loaded users.
        DiscoverProfilePagerActivity pager = openPager();
        // Index 19 is the last loaded user; leaving it and coming back before the answer must not
        // request the page twice.
        pager.viewPager.setCurrentItem(19, false);
        pager.viewPager.setCurrentItem(18, false);
        pager.viewPager.setCurrentItem(19, false);
        TestServer.waitUntil(() -> AccountManager2.getInstance().getAccountList().size() >= 40);
        // The pause gives a duplicate answer time to arrive and idle delivers it, so exactly 40
        // means one load only.
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, AccountManager2.getInstance().getAccountList().size());
        pager.finish();
        // After the pager closes, pausing and resuming the main screen leaves the grid holding the
        // pager's 40 users.
        controller.pause().resume();

        com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment grid = (com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment)
                controller.get().getSupportFragmentManager().findFragmentByTag("discover3");
        assertEquals(40, grid.getRecyclerManager().getItems().size());
        // The grid's next load must start after the 40 the pager loaded: every shown id is unique,
        // and the loader's count matches the distinct ids.
        grid.getRecyclerManager().getRecyclerView().scrollBy(0, 1000000);
        TestServer.waitUntil(() -> grid.getRecyclerManager().getItems().size() > 40);
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (UserAccount shown : grid.getRecyclerManager().getItems()) assertTrue(shown.nickname, ids.add(shown.id));
        assertEquals(ids.size(), grid.getRecyclerManager().getDataLoader().getResources().size());
    }

    @Test
    public void anotherTabAndBackLeavesTheGridWithItsPages() {
        // 45 users plus the viewer give the grid a third page to load later.
        for (int i = 0; i < 45; i++) login("tabbed " + i);
        login("viewer");
        MainActivity main = openTab("discover3");
        com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment grid = (com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment)
                main.getSupportFragmentManager().findFragmentByTag("discover3");
        TestServer.waitUntil(() -> grid.getRecyclerManager().getItems().size() == 20);
        grid.getRecyclerManager().getRecyclerView().scrollBy(0, 100000);
        TestServer.waitUntil(() -> grid.getRecyclerManager().getItems().size() == 40);

        android.widget.TabWidget tabs = ((FragmentTabHost) main.findViewById(R.id.tab_host)).getTabWidget();
        // Switches to the tab at index 3 and back to index 2, the grid tab here, executing each
        // fragment change at once.
        tabs.getChildTabViewAt(3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        tabs.getChildTabViewAt(2).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The list is read from the fragment's current view, which the tab switch may have
        // rebuilt.
        RecyclerView shown = grid.getView().findViewById(R.id.loopeer_view_content);
        List<UserAccount> cells = ((com.ralmebex.ui.adapter.RxRecyclerAdapter<UserAccount>) shown.getAdapter()).getDatas();
        assertEquals(40, cells.size());
        // The HashSet drops equal entries, so an equal count means no user shows twice.
        assertEquals(40, new java.util.HashSet<>(cells).size());
        // The new view pages on from there.
        shown.scrollBy(0, 100000);
        TestServer.waitUntil(() -> grid.getRecyclerManager().getItems().size() > 40);
    }

    @Test
    public void aGridCellShowsTheUsersPictureThroughItsTint() throws Exception {
        UserAccount pictured = login("pictured");
        // A solid 60×80 picture whose blue channel is high and red low, so the check below can
        // tell it through a tint.
        Bitmap blue = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.rgb(0x20, 0x40, 0xC0));
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // The JPEG is stored straight in the stub backend under the key the avatar then points to.
        TestServer.backend().storeFile("image_pictured", jpeg.toByteArray());
        await(UserApi.service.updateAccount(new AccountUpdateRequest().setAvatar("image_pictured")));
        // An applicant is recommended first.
        await(UserApi.service.applyRecommend("pick me"));
        login("viewer");
        com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment tab = (com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment)
                openTab("discover3").getSupportFragmentManager().findFragmentByTag("discover3");
        RecyclerView grid = tab.getRecyclerManager().getRecyclerView();
        TestServer.waitUntil(() -> !tab.getRecyclerManager().getItems().isEmpty());
        List<UserAccount> shown = tab.getRecyclerManager().getItems();
        int position = 0;
        while (!shown.get(position).id.equals(pictured.id)) position++;
        grid.scrollToPosition(position);
        int cell = position;
        TestServer.waitUntil(() -> {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(cell);
            if (holder == null) return false;
            int pixel = TestServer.pixelAtCentre(holder.itemView);
            // The source colour has blue 0xC0 and red 0x20, so blue above 0xA0 and red below 0xA0
            // show the picture coming through the tint.
            return Color.blue(pixel) > 0xA0 && Color.red(pixel) < 0xA0;
        });
    }

    @Test
    public void thePagersFollowGuideStaysGoneAfterAFollowAndTheBackgroundOrADragClosesIt() {
        login("guided one");
        login("guided two");
        login("viewer");
        AccountManager2.listState().setResources(await(FollowApi.INSTANCE.getRecommendUserList("0", "20")).get(0).mData);
        AccountManager2.getInstance().setSelectedAccountPosition(0);
        DiscoverProfilePagerActivity activity = openPager();
        android.view.ViewGroup container = (android.view.ViewGroup) activity.findViewById(R.id.container);
        // A second child in the container is the follow guide; after a follow it is gone, and it
        // stays gone when the pager opens again.
        assertEquals(2, container.getChildCount());
        View page = activity.getSupportFragmentManager().findFragmentByTag(activity.adapter.getPageTag(0)).getView();
        ((View) page.findViewById(R.id.text_follow).getParent()).performClick();
        TestServer.waitUntil(() -> activity.viewPager.getCurrentItem() == 1);
        assertEquals(1, container.getChildCount());

        // A tap on the card keeps the pager; a tap beside it closes it, and so does a long drag.
        DiscoverProfilePagerActivity again = openPager();
        // The card is the grandparent of the follow label on the current page.
        View card = card(again);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // A tap 20 px below the card's top, at its centre, lands on the card and keeps the pager
        // open.
        TestServer.tap(again, at[0] + card.getWidth() / 2f, at[1] + 20);
        assertFalse(again.isFinishing());
        // Halfway between the window's left edge and the card's left lands beside the card and
        // closes the pager.
        TestServer.tap(again, at[0] / 2f, at[1] + 20);
        assertTrue(again.isFinishing());
        DiscoverProfilePagerActivity dragged = openPager();
        // A 300 px downward drag that starts on the card also closes the pager.
        TestServer.drag(dragged, at[0] + card.getWidth() / 2f, at[1] + 20, 300);
        assertTrue(dragged.isFinishing());
    }

    private DiscoverProfilePagerActivity openPager() {
        // The pager opens on the shared list at its selected position.
        return activities.start(DiscoverProfilePagerActivity.class, new Intent()
                .putExtra("extra_location_info", new LocationInfo(0, 0, 10, 10)));
    }

    private static View card(DiscoverProfilePagerActivity pager) {
        return (View) pager.getSupportFragmentManager().findFragmentByTag(pager.adapter.getPageTag(pager.viewPager.getCurrentItem())).getView()
                .findViewById(R.id.text_follow).getParent().getParent();
    }
}
