/*
 * Tests of the chat list on the main screen and of the conversation screen: filtering and deleting
 * chats, unlocking messages with points, closing gestures and caching a free video. Senders are
 * new accounts that log in and message the receiver "me", so a test logs back in as "me" before
 * reading its chats or opening screens. The chats helper reads the receiver's chats from the
 * server to check what the screens did, and tearDown logs out so no account carries into the next
 * test.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.StartedActivities;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model.request.SendMessageRequest;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.ChatRepository;
import com.loopeer.android.apps.maidou.network.api.ChatService;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.ui.adapter.HomePeopleAdapter;
import com.loopeer.android.apps.maidou.ui.adapter.TabPagerAdapter;
import com.loopeer.android.apps.maidou.ui.widget.CommonDialog;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.RsaDecryptor;
import com.loopeer.android.apps.maidou.util.ToastUtils;

import com.loopeer.android.apps.maidou.util.MediaFileCache;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();

    @Before
    public void setUp() {
        TestServer.start();
        AccountManager.init(RuntimeEnvironment.getApplication());
        ToastUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AccountManager.logout();
    }

    private UserAccount login(String nickname) {
        // The random UUID registers a new account each call; the stored key and cleared decryptor
        // let media links for this account be decrypted.
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, nickname, 2);
        UserAccount account = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(account);
        AppPreferences.setMaidouPublicKey(RuntimeEnvironment.getApplication(), account.publicKey);
        RsaDecryptor.clearKey();
        return account;
    }

    /** Logs in a new sender and sends one message of the given price to the receiver. */
    private void send(String nickname, UserAccount to, int point) {
        // Afterwards the sender stays logged in, so callers log back in as the receiver.
        login(nickname);
        // The content is the sender's nickname, which is how rows are later told apart.
        await(ChatRepository.service.sendMessage(new SendMessageRequest()
                .setReceiveAccountId(to.id).setContent(nickname).setPoint(point).setResourceUrl("image_" + nickname)));
    }

    private List<PayableMessage> chats(int type) {
        // The tests expect type 2 to list all of the receiver's chats and type 1 to list none
        // while a message stays locked.
        return await(RxUtils.transformResponse(ChatService.INSTANCE.getChats(type, "0", "20"))).get(0);
    }

    private static List<PayableMessage> rows(MainActivity main) {
        // The rows are the home list adapter's data, not the views, so they change as soon as a
        // filter is applied.
        RecyclerView list = main.getHomeFragment().getRecyclerManager().getRecyclerView();
        return ((HomePeopleAdapter) list.getAdapter()).getDatas();
    }

    @Test
    public void listFiltersByPaymentAndDeletesAChatAfterAsking() {
        UserAccount me = login("me");
        send("free", me, 0);
        send("priced", me, 10);
        AccountManager.login(me);
        // The priced message was sent last and the list comes newest first, so index 1 is the free
        // chat.
        PayableMessage free = chats(2).get(1);
        // Opening the free message makes it count as unlocked for the filters below.
        await(ChatRepository.service.openMessage(free.message.id, free.groupChat));

        MainActivity main = activities.start(MainActivity.class, new Intent());
        waitUntil(() -> rows(main).size() == 2);
        TextView balance = (TextView) main.findViewById(R.id.text_maidou);
        // A new account's balance is 100 points on the stub server.
        assertEquals("100", balance.getText().toString());
        ((View) balance.getParent()).performClick();
        assertEquals(PointProductActivity.class.getName(), StartTest.nextStarted(main).getComponent().getClassName());

        // The unlocked filter leaves only the opened free chat; the locked filter leaves only the
        // priced one.
        main.findViewById(R.id.toolbar_category_msg_text_had_lock).performClick();
        waitUntil(() -> rows(main).size() == 1 && rows(main).get(0).account.nickname.equals("free"));
        assertEquals("已解锁", ((TextView) main.findViewById(R.id.toolbar_category_msg_text)).getText().toString());
        main.findViewById(R.id.toolbar_category_msg_text_no_lock).performClick();
        waitUntil(() -> rows(main).size() == 1 && rows(main).get(0).account.nickname.equals("priced"));

        RecyclerView list = main.getHomeFragment().getRecyclerManager().getRecyclerView();
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent chat = StartTest.nextStarted(main);
        // Clicking a row opens its conversation with that row's group chat id.
        assertEquals(rows(main).get(0).groupChat, chat.getStringExtra("extra_group_chat"));
        list.getChildAt(0).findViewById(R.id.img_avatar).performClick();
        assertEquals(ProfileActivity.class.getName(), StartTest.nextStarted(main).getComponent().getClassName());
        // A long click asks first; only the positive button deletes, and the server then keeps
        // just the free chat.
        list.getChildAt(0).performLongClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("delete_msg_dialog") != null);
        CommonDialog ask = (CommonDialog) main.getSupportFragmentManager().findFragmentByTag("delete_msg_dialog");
        assertEquals(1, rows(main).size());
        ask.getView().findViewById(R.id.btn_positive).performClick();
        waitUntil(() -> rows(main).isEmpty());
        assertEquals(1, chats(2).size());
        assertEquals("free", chats(2).get(0).account.nickname);
    }

    /**
     * Set by openConversation and by the clip test so gestures and started intents can be checked
     * on it.
     */
    private ConversationActivity screen;

    /** Opens the newest chat and returns the page it shows, once that page offers the unlock. */
    private View openConversation(UserAccount me) {
        AccountManager.login(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("extra_group_chat", chats(2).get(0).groupChat);
        // Built directly with Robolectric rather than through the rule, and replaced on each call.
        screen = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        // The pager has pages once the conversation's messages have loaded.
        waitUntil(() -> pager.getAdapter().getCount() > 0);
        View page = screen.getSupportFragmentManager().findFragmentByTag(
                ((TabPagerAdapter) pager.getAdapter()).getPageTag(pager.getCurrentItem())).getView();
        // The unlock panel appears once the current page's message is shown as locked.
        waitUntil(() -> page.findViewById(R.id.layout_open_maidou).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void aConversationOpensOnItsLastMessageAndEnoughPointsUnlockIt() {
        UserAccount me = login("me");
        send("sender", me, 0);
        UserAccount sender = AccountManager.getAccount();
        // A second message in the same group chat, priced at 40 points.
        await(ChatRepository.service.sendMessage(new SendMessageRequest().setGroupChat(chats(2).get(0).groupChat)
                .setReceiveAccountId(me.id).setContent("second").setPoint(40).setResourceUrl("image_second")));

        View page = openConversation(me);
        // Item 1 is the later of the two messages, so the conversation opens on its last message.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        // The locked photo lies under its blurred cover.
        View cover = page.findViewById(R.id.img_cover);
        ViewGroup media = (ViewGroup) cover.getParent();
        // The cover has a higher child index than the player, so it is drawn over the locked
        // photo.
        assertTrue(cover.isShown() && media.indexOfChild(cover) > media.indexOfChild(page.findViewById(R.id.image_player_view)));
        page.findViewById(R.id.layout_open_maidou).performClick();
        // Unlocking spends the price: 100 − 40 = 60.
        waitUntil(() -> AccountManager.getAccount().point == 60);
        assertFalse(cover.isShown());
        AccountManager.login(sender);
        // Read by the sender from the server, the receiver's balance is also 60, so the charge was
        // stored and not only shown.
        assertEquals(60, (int) await(RxUtils.transformResponse(UserApi.service.getAccountInfo(me.id))).get(0).point);
        AccountManager.login(me);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_open_maidou).getVisibility());

        // The reply bar opens the camera with the reply to this chat.
        View replyBar = page.findViewById(R.id.reply_msg_layout);
        replyBar.findViewById(R.id.container).performClick();
        Intent camera = StartTest.nextStarted(screen);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void aConversationClosesOnATapOnItsPageOrALongDrag() {
        UserAccount me = login("me");
        send("closer", me, 10);
        View page = openConversation(me);
        // A point at the page's horizontal centre and one third down.
        float x = page.getWidth() / 2f, y = page.getHeight() / 3f;
        TestServer.tap(screen, x, y);
        assertTrue(screen.isFinishing());
        openConversation(me);
        TestServer.drag(screen, x, y, 300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aShortBalanceOpensThePointProductsAndLeavesTheMessageLocked() {
        UserAccount me = login("me");
        // The message's price of 100 matches the whole starting balance.
        send("dear", me, 100);

        openConversation(me).findViewById(R.id.layout_open_maidou).performClick();
        Intent next = StartTest.nextStarted(screen);
        assertEquals(PointProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, (int) AccountManager.getAccount().point);
        // The balance stays 100 and no chat counts as opened, so nothing was charged.
        assertEquals(0, chats(1).size());
    }

    @Test
    public void aFreeClipIsMarkedReadAndPlaysFromTheCacheOnceDownloaded() throws Exception {
        MediaFileCache.reopenDiskCache();
        UserAccount me = login("me");
        login("clip");
        String key = "video_" + System.nanoTime();
        // start() only returns the running server's URL here, from which the upload endpoint is
        // derived.
        new OkHttpClient().newCall(new Request.Builder().url(TestServer.start().replace("api/v1/", "upload"))
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", key)
                        .addFormDataPart("file", key, RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1, 2}))
                        .build()).build()).execute().close();
        // A message with no price, pointing at the uploaded clip.
        await(ChatRepository.service.sendMessage(new SendMessageRequest()
                .setReceiveAccountId(me.id).setResourceUrl(key).setResourceType(1)));
        AccountManager.login(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("extra_group_chat", chats(2).get(0).groupChat);
        screen = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();

        // The cover goes once the player draws the clip's first frame from the cached file.
        waitUntil(() -> screen.findViewById(R.id.img_cover) != null
                && screen.findViewById(R.id.img_cover).getVisibility() == View.INVISIBLE);
        String link = chats(2).get(0).message.getResourceUrl();
        // The video file is in the cache under the name derived from the message's link, and the
        // chat now counts as read.
        assertTrue(new java.io.File(MediaFileCache.getCachedVideoPath(MediaFileCache.getVideoCacheName(link))).exists());
        assertEquals(1, chats(1).size());
    }
}
