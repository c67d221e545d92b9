/*
 * Tests Main against the test server: the follower count in the drawer reloads when the drawer
 * opens, the tab labels show and do not overlap the camera button, an avatar picked on the profile
 * tab is uploaded and drawn in the drawer, and About shows the version. Accounts are registered
 * with random ids through UserApi and installed with AccountManager.login. Activities start
 * through the StartedActivities rule. await blocks on one Rx call, and waitUntil is used wherever
 * a result arrives asynchronously.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static com.loopeer.android.apps.maidou.ui.activity.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.StartedActivities;
import com.loopeer.android.apps.maidou.model.FollowActionEvent;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.librarys.imagegroupview.ImagePickerActivity;
import com.ralmebex.rx.RxBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.Disposable;

/** Main as the user meets it: its tab bar, the drawer's account and the profile tab's pictures. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        // AccountManager is initialised with the application before any login in a test calls into
        // it.
        AccountManager.init(app);
    }

    @Rule
    public final StartedActivities activities = new StartedActivities();

    private static UserAccount login(String nickname) {
        // A random UUID as the first argument makes each call register a distinct account, even
        // when two tests use the same nickname.
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, nickname, 2);
        // transformResponse yields a list, and its first element is the registered account.
        UserAccount account = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(account);
        return account;
    }

    @Test
    public void openingTheDrawerReloadsTheAccountWithItsNewFan() {
        UserAccount idol = login("idol");
        // The fan follows the idol while logged in as the fan. The idol's account is then put
        // back, so its cached copy predates the follow and the drawer first shows "0".
        login("fan");
        await(FollowApi.INSTANCE.updateFollow(idol.id, 0));
        AccountManager.login(idol);
        MainActivity main = activities.start(MainActivity.class, new Intent());
        assertTrue(shows(main.getDrawerLayout(), "0"));
        // After a visit to the other tabs one drawer toggle is left, so an opening sends one event.
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(R.id.tab_host);
        for (String tag : new String[]{"discover", "discover3", "home"}) {
            tabs.setCurrentTabByTag(tag);
            main.getSupportFragmentManager().executePendingTransactions();
        }
        List<FollowActionEvent> opened = new ArrayList<>();
        // The subscription exists only around the opening, so only events sent by that opening are
        // counted; opening without animation makes it happen at once.
        Disposable counting = RxBus.getDefault().toFlowable(FollowActionEvent.class).subscribe(opened::add);
        main.getDrawerLayout().openDrawer(GravityCompat.START, false);
        counting.dispose();
        assertEquals(1, opened.size());
        waitUntil(() -> shows(main.getDrawerLayout(), "1"));
        // The reload keeps the same logged-in account, so its token is unchanged.
        assertEquals(idol.token, AccountManager.getAccount().token);
    }

    @Test
    public void theTabLabelsOpenTheirTabsAndAPictureFromTheProfileTabIsDrawnInTheDrawer() throws Exception {
        UserAccount me = login("photographer");
        TestServer.freshUploader(app);
        MainActivity main = activities.start(MainActivity.class, new Intent());
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(R.id.tab_host);
        View camera = main.findViewById(R.id.btn_camera);
        Rect cameraBounds = new Rect();
        // The camera button's on-screen bounds; no tab label may intersect them.
        camera.getGlobalVisibleRect(cameraBounds);
        String[] labels = {"消息", "发现", "推荐", "我的"};
        for (int i = 0; i < labels.length; i++) {
            View label = tabs.getTabWidget().getChildTabViewAt(i);
            Rect bounds = new Rect();
            label.getGlobalVisibleRect(bounds);
            // The label text is the failure message, so a failure names the tab that broke the
            // rule.
            assertTrue(labels[i], shows(label, labels[i]) && !Rect.intersects(bounds, cameraBounds));
        }
        // The fourth label must open the tab tagged "profile".
        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        // The profile fragment's view is created after the tab switch, so first_image is waited
        // for before it is used.
        waitUntil(() -> main.findViewById(R.id.first_image) != null);
        assertEquals("profile", tabs.getCurrentTabTag());
        View profile = main.getSupportFragmentManager().findFragmentByTag("profile").getView();
        waitUntil(() -> shows(profile, "photographer"));

        // The avatar: from the gallery, through the picker, whose answer comes to Main.
        main.findViewById(R.id.first_image).performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        source.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // The picker is built from the intent Main asked for, and its result code and intent are
        // handed back to Main as if the picker had returned.
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, ask.intent).setup().get();
        shadowOf(main).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> AccountManager.getAccount().avatar != null);
        // The avatar Main stored locally must match what the server now reports for the account.
        assertEquals(AccountManager.getAccount().avatar, await(RxUtils.transformResponse(UserApi.service.getAccountInfo(me.id))).get(0).avatar);

        // The drawer's avatar draws the uploaded picture (the gallery's orange), fetched from the server.
        main.getDrawerLayout().openDrawer(GravityCompat.START, false);
        View avatar = main.findViewById(R.id.img_avatar);
        waitUntil(() -> {
            int pixel = TestServer.pixelAtCentre(avatar);
            // Each colour channel may differ by up to 7 from the expected value, which allows for
            // the picture being compressed and scaled before it is drawn.
            return Math.abs(Color.red(pixel) - 0xF5) < 8 && Math.abs(Color.green(pixel) - 0xA6) < 8 && Math.abs(Color.blue(pixel) - 0x23) < 8;
        });
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        assertEquals("2.0.1", MaiDouApp.getAppInfo().version);
        // The screen must show the version inserted into about_version_format, not the bare
        // version.
        assertTrue(shows(about.getWindow().getDecorView(), about.getString(R.string.about_version_format, MaiDouApp.getAppInfo().version)));
    }
}
