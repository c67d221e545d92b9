/*
 * Tests the people screens against the test server: editing the nickname, reporting, following and
 * unfollowing from a profile, closing the sheet by dragging, blacklisting, the fans and follows
 * lists, search, and avatar upload. Each test registers fresh accounts and switches the logged-in
 * one with AccountManager.login to act as each person in turn. Results are checked on screen and
 * also by asking the server directly, through onServer, followed or TestServer.backend(). Screens
 * start through the StartedActivities rule, and asynchronous results are waited for with
 * waitUntil.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.StartedActivities;
import com.loopeer.android.apps.maidou.model.FollowActionEvent;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model.request.SendMessageRequest;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.ChatRepository;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.ui.adapter.HomePeopleAdapter;
import com.loopeer.android.apps.maidou.ui.widget.CommonDialog;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.ToastUtils;

import com.loopeer.android.librarys.imagegroupview.model.Image;

import com.ralmebex.rx.RxBus;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Rule
    public final StartedActivities activities = new StartedActivities();

    @Before
    public void setUp() {
        TestServer.start();
        AccountManager.init(app);
        // ToastUtils gets the application so the screens' toasts are shown, which ShadowToast then
        // reads.
        ToastUtils.init(app);
    }

    private UserAccount login(String nickname) {
        // A random UUID gives every call its own account; the last argument is passed as it
        // stands.
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, nickname, 2);
        UserAccount account = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(account);
        return account;
    }

    private UserAccount onServer(String id) {
        // Reads the account straight from the server rather than the copy in AccountManager, so
        // assertions see what was stored.
        return await(RxUtils.transformResponse(UserApi.service.getAccountInfo(id))).get(0);
    }

    @Test
    public void nicknameEditIsStoredOnTheServerAndInTheAccount() {
        UserAccount me = login("before");
        // A nickname field: it is titled, limited to 10 characters, and uses type 0.
        TextInputActivity screen = activities.start(TextInputActivity.class, new Intent()
                .putExtra("extra_text_input_title", "昵称")
                .putExtra("extra_text_input_max_length", 10)
                .putExtra("extra_text_input_type", 0));
        // The rule under the field shows for the introduction only.
        android.view.ViewGroup page = (android.view.ViewGroup) screen.findViewById(R.id.edit_text).getParent();
        // Child 2 of the field's parent is the rule; it is hidden for type 0 and shown for type 1.
        assertEquals(View.INVISIBLE, page.getChildAt(2).getVisibility());
        TextInputActivity intro = activities.start(TextInputActivity.class, new Intent().putExtra("extra_text_input_type", 1));
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) intro.findViewById(R.id.edit_text).getParent()).getChildAt(2).getVisibility());
        ((android.widget.EditText) screen.findViewById(R.id.edit_text)).setText("after-nickname-too-long");
        // Save is triggered by calling the options handler directly, so no menu has to be
        // inflated.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        waitUntil(screen::isFinishing);
        assertEquals("after-nick", onServer(me.id).nickname);
        assertEquals("after-nick", AccountManager.getAccount().nickname);
    }

    @Test
    public void reportWithThePickedReasonsReachesTheServer() {
        UserAccount target = login("reported");
        login("reporter");
        ReportActivity screen = activities.start(ReportActivity.class, new Intent().putExtra("extra_account_id", target.id));
        android.view.ViewGroup tags = (android.view.ViewGroup) screen.findViewById(R.id.tag);
        // Submit stays disabled until at least one reason is picked.
        assertFalse(screen.findViewById(R.id.submit_layout).isEnabled());
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        assertTrue(screen.findViewById(R.id.submit_layout).performClick());
        waitUntil(screen::isFinishing);
        // The labels of the two picked tags are joined by a comma in tag order and stored as a
        // single report against the target.
        assertEquals(Collections.singletonList("广告骚扰,欺诈骗钱"), TestServer.backend().reportsAgainst(target.id));
    }

    private static boolean followed(String id) {
        // Only the first page of 20 in the logged-in account's follow list is checked, so a follow
        // beyond it reads as not followed.
        for (FollowRecord r : await(RxUtils.transformResponse(FollowApi.INSTANCE.getFollowList("0", "20", 1))).get(0)) {
            if (r.followAccount.id.equals(id)) return true;
        }
        return false;
    }

    private static void pickMoreMenuItem(ProfileActivity screen, int label) {
        screen.findViewById(R.id.action_button).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        int position = 0;
        while (!screen.getString(label).equals(items.getItemAtPosition(position))) position++;
        items.performItemClick(null, position, position);
        // The menu is dismissed after the pick so it does not stay open over the steps that
        // follow.
        menu.dismiss();
    }

    @Test
    public void profileLoadsFromTheServerAndFollowThenUnfollowChangeIt() {
        UserAccount star = login("star");
        login("viewer");
        ProfileActivity screen = activities.start(ProfileActivity.class, new Intent().putExtra("extra_account", star));
        ViewGroup container = (ViewGroup) screen.findViewById(R.id.container);
        // Once the server's copy is in (not followed), the follow guide is laid over the sheet.
        waitUntil(() -> container.getChildCount() == 2);
        assertEquals("star", ((TextView) screen.findViewById(R.id.nickname_text)).getText().toString());

        screen.findViewById(R.id.follow_container).performClick();
        // Clicking follow removes the guide at once and records the click in AppPreferences,
        // before the server has answered.
        assertEquals(1, container.getChildCount());
        assertTrue(AppPreferences.isClickFollow(screen));
        // The screen has taken the server's answer once its spinner is gone.
        waitUntil(() -> screen.findViewById(R.id.circle_progress).getVisibility() != View.VISIBLE);
        assertTrue(followed(star.id));

        pickMoreMenuItem(screen, R.string.profile_action_unfollow);
        // Unfollowing goes through the request to the server, so the test waits until the follow
        // list no longer has the star.
        waitUntil(() -> !followed(star.id));

        // A follow the server refuses (of an account gone from it) shows the refusal.
        UserAccount gone = new UserAccount();
        // An account that has only an id the server does not know, so every request about it
        // fails.
        gone.id = "gone";
        ProfileActivity stale = activities.start(ProfileActivity.class, new Intent().putExtra("extra_account", gone));
        // The failed profile load shows a toast first; resetting afterwards means the next wait
        // sees only the toast from the follow.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        ShadowToast.reset();
        stale.findViewById(R.id.follow_container).performClick();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused follow leaves action_text showing.
        assertEquals(View.VISIBLE, stale.findViewById(R.id.action_text).getVisibility());
    }

    @Test
    public void theProfileSheetClosesOnALongDrag() {
        UserAccount other = login("dragged away");
        login("dragger");
        ProfileActivity screen = activities.start(ProfileActivity.class, new Intent().putExtra("extra_account", other));
        View sheet = screen.findViewById(R.id.follow_container);
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        // The drag starts at the sheet's horizontal centre, 100 pixels above its top edge.
        TestServer.drag(screen, at[0] + sheet.getWidth() / 2f, at[1] - 100, 300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blacklistingFromTheProfileAsksFirstThenTakesTheChatOffMainsListAndShowsOnTheBlacklist() {
        UserAccount me = login("victim");
        UserAccount spammer = login("spammer");
        // The spammer messages the victim, which gives Main's home list exactly one chat.
        await(ChatRepository.service.sendMessage(new SendMessageRequest()
                .setReceiveAccountId(me.id).setContent("buy now").setPoint(0).setResourceUrl("image_spam")));
        AccountManager.login(me);
        List<FollowActionEvent> posted = new ArrayList<>();
        // Every FollowActionEvent posted while Main starts is collected, which the wait below
        // uses.
        Disposable watch = RxBus.getDefault().toFlowable(FollowActionEvent.class).subscribe(posted::add);
        MainActivity main = activities.start(MainActivity.class, new Intent());
        RecyclerView list = main.getHomeFragment().getRecyclerManager().getRecyclerView();
        waitUntil(() -> list.getChildCount() == 1);
        // Main's check for a new message asks for the account once, or not at all once the list
        // shows the chat; that reload lands before the profile opens, so the profile's own fetch
        // stays the last one.
        waitUntil(() -> posted.isEmpty() || AccountManager.getAccount() != me);
        watch.dispose();
        list.getChildAt(0).findViewById(R.id.img_avatar).performClick();
        // The profile is started from the intent that Main's avatar click produced.
        ProfileActivity screen = activities.start(ProfileActivity.class, StartTest.nextStarted(main));
        // Once the server's copy is in (not followed), the follow guide is laid over the sheet.
        waitUntil(() -> ((ViewGroup) screen.findViewById(R.id.container)).getChildCount() == 2);

        pickMoreMenuItem(screen, R.string.profile_add_blacklist);
        // Idling commits the confirmation dialog's fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog ask = (CommonDialog) screen.getSupportFragmentManager().findFragmentByTag("common_blacklist");
        // Before confirming, the server's blacklist is still empty, so choosing the menu item
        // alone blacklists nobody.
        assertTrue(await(UserApi.service.getBlackList("0", "20")).get(0).mData.isEmpty());
        ask.getView().findViewById(R.id.btn_positive).performClick();
        waitUntil(() -> screen.getString(R.string.toast_add_blacklist).equals(ShadowToast.getTextOfLatestToast()));
        screen.onScreenClick(null);
        // Main's home list must drop the spammer's chat once the blacklisting reaches it.
        waitUntil(() -> ((HomePeopleAdapter) list.getAdapter()).getDatas().isEmpty());

        BlackListActivity blacklist = activities.start(BlackListActivity.class, new Intent());
        waitUntil(() -> !blacklist.getRecyclerManager().getItems().isEmpty());
        assertEquals(spammer.id, blacklist.getRecyclerManager().getItems().get(0).account.id);
    }

    @Test
    public void fansAndFollowsListWhatTheServerHas() {
        UserAccount idol = login("idol");
        UserAccount fan = login("fan");
        await(FollowApi.INSTANCE.updateFollow(idol.id, 0));
        // Type 1 lists the accounts the logged-in user follows, read through followAccount; type 0
        // below lists its fans, read through account.
        MyFanActivity follows = activities.start(MyFanActivity.class, new Intent().putExtra("extra_my_fan_activity_type", 1));
        waitUntil(() -> !follows.getRecyclerManager().getItems().isEmpty());
        assertEquals(idol.id, follows.getRecyclerManager().getItems().get(0).followAccount.id);
        AccountManager.login(idol);
        MyFanActivity fans = activities.start(MyFanActivity.class, new Intent().putExtra("extra_my_fan_activity_type", 0));
        waitUntil(() -> !fans.getRecyclerManager().getItems().isEmpty());
        assertEquals(fan.id, fans.getRecyclerManager().getItems().get(0).account.id);
    }

    @Test
    public void searchFindsUsersByNicknameAsYouTypeAndOnEnter() {
        login("findable-owl");
        UserAccount seeker = login("seeker");
        HomeSearchActivity screen = activities.start(HomeSearchActivity.class, new Intent());
        TextView field = (TextView) screen.findViewById(R.id.search_edit);
        // Typing part of a nickname is enough; the results arrive without any submit.
        field.setText("findable");
        waitUntil(() -> !screen.getRecyclerManager().getItems().isEmpty());
        assertEquals("findable-owl", screen.getRecyclerManager().getItems().get(0).nickname);

        // A keyboard's Enter sends the Enter key where the field asks for no action, else performs
        // the field's action.
        login("findable-fox");
        AccountManager.login(seeker);
        // The binding attaches its editor listener on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        EditorInfo info = new EditorInfo();
        // Creating the input connection fills info with the field's imeOptions, which decide which
        // path Enter takes.
        android.view.inputmethod.InputConnection keyboard = field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            // Only the action bits of imeOptions are passed, so flags set in the other bits never
            // reach performEditorAction.
            keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        waitUntil(() -> screen.getRecyclerManager().getItems().size() == 2);
    }

    @Test
    public void avatarPickedOnMyProfileIsUploadedAndStored() throws Exception {
        UserAccount me = login("selfie");
        TestServer.freshUploader(app);
        ProfileActivity screen = activities.start(ProfileActivity.class, new Intent().putExtra("extra_account", me));
        java.io.File photo = new java.io.File(app.getCacheDir(), "picked.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // An 8 by 8 bitmap compressed to JPEG at quality 90 serves as the picked photo.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<Image> picked = new java.util.ArrayList<>();
        picked.add(new Image(photo.getAbsolutePath()));
        // The picker's answer is delivered directly with request code 2005, and the images are
        // listed under extra_photos_url.
        screen.onActivityResult(2005, Activity.RESULT_OK, new Intent().putExtra("extra_photos_url", picked));
        waitUntil(() -> AccountManager.getAccount().avatar != null);
        String avatar = onServer(me.id).avatar;
        assertEquals(avatar, AccountManager.getAccount().avatar);
        // The file name is the part after the last '/', for example ".../abc.jpg" gives "abc.jpg",
        // and the backend must hold a file by that name.
        assertNotNull(TestServer.backend().file(avatar.substring(avatar.lastIndexOf('/') + 1)));
    }
}
