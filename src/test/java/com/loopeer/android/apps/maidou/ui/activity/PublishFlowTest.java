/*
 * Tests for the capture, publish, choose-fans and say-hi screens that drive the UI and then check
 * the result through the server's API. login registers a random account, makes it current and
 * stores its public key. chats reads a message list by logging in as the given account, so it
 * changes the current account and is only called after the UI steps it checks. clip writes a
 * three-byte file at the video cache path, giving the upload tests a known size. Waits on toasts
 * or on finishing mark the end of asynchronous sends.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.StartedActivities;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model.request.SendMessageRequest;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.ChatService;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.MediaFileCache;
import com.loopeer.android.apps.maidou.util.RsaDecryptor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.util.UUID;

/** The capture, publish and choose-fans screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PublishFlowTest {

    /**
     * The application context, used to build explicit intents for the screens under test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Used by the say-hi test to start MainActivity.
     */
    @Rule
    public final StartedActivities activities = new StartedActivities();

    @Before
    public void setUp() {
        TestServer.start();
    }
    /**
     * The public key is stored in the preferences before RsaDecryptor's key is cleared, so no key
     * from an earlier login is still held there afterwards.
     */
    private static UserAccount login(String nickname) {
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, nickname, 2);
        UserAccount account = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(account);
        AppPreferences.setMaidouPublicKey(RuntimeEnvironment.getApplication(), account.publicKey);
        RsaDecryptor.clearKey();
        return account;
    }

    /**
     * Logging in as the account is a side effect that later steps see: the current account stays
     * switched after this returns.
     */
    private static List<PayableMessage> chats(UserAccount account) {
        AccountManager.login(account);
        return await(RxUtils.<List<PayableMessage>>transformResponse(ChatService.INSTANCE.getChats(2, "0", "20"))).get(0);
    }

    /**
     * The file holds exactly three bytes; the free-reply test checks that the downloaded resource
     * is also three bytes long.
     */
    static String clip() throws Exception {
        String path = MediaFileCache.getVideoFilePath(null);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[] {1, 2, 3});
        }
        return path;
    }

    @Test
    public void aMassMessageGoesOnlyToTheTickedFans() throws Exception {
        UserAccount anchor = login("anchor");
        UserAccount[] fans = new UserAccount[3];
        for (int i = 0; i < fans.length; i++) {
            // Each fan must be the current account when updateFollow runs, because the follow is
            // sent as whoever is logged in.
            fans[i] = login("fan" + i);
            await(FollowApi.INSTANCE.updateFollow(anchor.id, 0));
        }
        // login left the last fan current, so the anchor is made current again before publishing
        // as it.
        AccountManager.login(anchor);
        String path = clip();
        PublishMediaActivity publish = publish(new Intent().putExtra("extra_publish_media_type", 0).putExtra("extra_media_path", path));
        ((EditText) publish.findViewById(R.id.text_input)).setText("hi fans");
        publish.findViewById(R.id.next_button).performClick();
        // Idling lets the panel opened by next appear; its ok button is found through the
        // grandparent of the drag range bar.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) publish.findViewById(R.id.drag_range_bar).getParent().getParent()).findViewById(R.id.ok_button).performClick();
        // The ok button starts the choose-fans screen; building it from that intent hands it the
        // publish extras.
        Intent next = shadowOf(publish).getNextStartedActivity();
        ChooseFansActivity activity = Robolectric.buildActivity(ChooseFansActivity.class, next).setup().get();
        RecyclerView list = activity.getRecyclerManager().getRecyclerView();
        // All three fans must have rows before one can be clicked.
        waitUntil(() -> list.getChildCount() >= 3);
        // The record is read before the click so its account id is known. Since only this fan is
        // expected to get nothing, every other fan starts ticked.
        FollowRecord unticked = activity.getRecyclerManager().getDataLoader().getResources().get(1);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_area).performClick();

        activity.onSendClick(null);
        waitUntil(() -> activity.getString(R.string.toast_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful send deletes the local clip file.
        assertTrue(!new File(path).exists());
        for (UserAccount fan : fans) {
            List<PayableMessage> got = chats(fan);
            // The fan's nickname is the assertion message. The expected count is 0 for the
            // unticked fan and 1 for each ticked fan.
            assertEquals(fan.nickname, fan.id.equals(unticked.account.id) ? 0 : 1, got.size());
        }
        // Any ticked fan will do for checking the text, so fans[1] is used when fans[0] is the
        // unticked one.
        assertEquals("hi fans", chats(fans[0].id.equals(unticked.account.id) ? fans[1] : fans[0]).get(0).message.content);
    }

    /**
     * Events go straight to handleTouch with every time and coordinate at 0. Idling runs work the
     * handler posts, and the sleep lets real time pass before the next event, which is how hold
     * lengths are made.
     */
    private static void touch(CameraActivity camera, int action, long thenSleepMs) throws InterruptedException {
        camera.handleTouch(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(thenSleepMs);
    }

    private Intent published(CameraActivity camera) {
        // A one-slot array lets the lambda keep the intent it found, since a captured local must
        // be effectively final.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(camera).getNextStartedActivity()) != null);
        assertEquals("com.loopeer.android.apps.maidou.ui.activity.PublishMediaActivity", next[0].getComponent().getClassName());
        // A non-empty file at the given path shows the capture was written before the publish
        // screen was started.
        assertTrue(new File(next[0].getStringExtra("extra_media_path")).length() > 0);
        return next[0];
    }

    @Test
    public void aTapTakesAPhotoAndAHoldRecordsAClipForThePublishScreen() throws Exception {
        // With auto-take on, a short tap takes a photo.
        AppPreferences.setClickAutoTake(app, true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("extra_publish_media_type", 3)).setup().get();
        // A down followed at once by an up is a tap.
        touch(camera, MotionEvent.ACTION_DOWN, 0);
        touch(camera, MotionEvent.ACTION_UP, 0);
        // the beauty button starts on, and each tap flips it
        camera.findViewById(R.id.btn_bea).performClick();
        assertFalse(camera.findViewById(R.id.btn_bea).isSelected());
        camera.findViewById(R.id.btn_bea).performClick();
        assertTrue(camera.findViewById(R.id.btn_bea).isSelected());
        Intent photo = published(camera);
        assertTrue(photo.getStringExtra("extra_media_path").endsWith(".jpg"));
        // The publish type given to the camera is passed on unchanged to the publish screen.
        assertEquals(3, photo.getIntExtra("extra_publish_media_type", 0));

        // Down, 200 ms, move, 3000 ms, up: a hold of about 3.2 seconds, over the three-second
        // minimum, so a clip is recorded.
        touch(camera, MotionEvent.ACTION_DOWN, 200);
        touch(camera, MotionEvent.ACTION_MOVE, 3000);
        touch(camera, MotionEvent.ACTION_UP, 0);
        assertTrue(published(camera).getStringExtra("extra_media_path").endsWith(".mp4"));
    }

    @Test
    public void aClipUnderThreeSecondsIsDeleted() throws Exception {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("extra_publish_media_type", 1).putExtra("extra_show_dialog", true));
        // Type 1 with the show-dialog extra makes the camera add the say_hi dialog fragment, which
        // exists only after the looper is idled.
        CameraActivity camera = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.getSupportFragmentManager().findFragmentByTag("say_hi") != null);
        File dir = new File(MediaFileCache.getVideoFilePath(null)).getParentFile();
        // The file count before recording; the clip file made while recording must be removed
        // again.
        int files = dir.list().length;
        // 200 + 500 + 300 ms is about one second of holding, under three seconds, so the clip is
        // dropped with the too-short toast.
        touch(camera, MotionEvent.ACTION_DOWN, 200);
        touch(camera, MotionEvent.ACTION_MOVE, 500);
        touch(camera, MotionEvent.ACTION_UP, 300);
        waitUntil(() -> dir.list().length == files);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(camera.getString(R.string.toast_take_video_time_less), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(camera).getNextStartedActivity());
        // type 1 (the say-hi) only records: a tap takes no photo
        touch(camera, MotionEvent.ACTION_DOWN, 0);
        touch(camera, MotionEvent.ACTION_UP, 0);
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    /**
     * setClass points an extras-only intent at the publish screen.
     */
    private PublishMediaActivity publish(Intent intent) {
        return Robolectric.buildActivity(PublishMediaActivity.class, intent.setClass(app, PublishMediaActivity.class)).setup().get();
    }

    @Test
    public void aFreeReplyUploadsItsClipAndReachesTheOtherAccount() throws Exception {
        // The other account is made first, so the replier, logged in second, is the current
        // sender.
        UserAccount other = login("other");
        login("replier");
        String path = clip();
        // A reply body naming the receiver makes this a reply to that account rather than a
        // publish to fans.
        PublishMediaActivity screen = publish(new Intent().putExtra("extra_publish_media_type", 3).putExtra("extra_media_path", path)
                .putExtra("extra_reply_message_body", new SendMessageRequest().setReceiveAccountId(other.id)));
        ((EditText) screen.findViewById(R.id.text_input)).setText("a reply");
        screen.findViewById(R.id.ok_button).performClick();
        waitUntil(() -> screen.getString(R.string.toast_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful reply the screen starts MainActivity.
        assertEquals("com.loopeer.android.apps.maidou.ui.activity.MainActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Reading as the other account switches the current account to it.
        PayableMessage got = chats(other).get(0);
        assertEquals("a reply", got.message.content);
        // The message's resource URL is fetched with a plain HTTP client to show the clip itself
        // was uploaded, not just the message.
        try (Response media = new OkHttpClient().newCall(new Request.Builder().url(got.message.getResourceUrl()).build()).execute()) {
            assertEquals(3, media.body().bytes().length);
        }
    }

    @Test
    public void aReplyWhoseUploadFailsIsNotSentAndEndsTheLoading() throws Exception {
        UserAccount other = login("other");
        login("replier");
        // Called before the upload URL is changed below.
        TestServer.freshUploader(app);
        String photo = MediaFileCache.getImageFilePath(null);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8-by-8 JPEG gives the photo path a real image file to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // the cloud storage answers 404: a clip and a photo each fail to upload
        System.setProperty("maidou.uploadUrl", TestServer.start().replace("/api/v1/", "/no-upload"));
        try {
            for (String path : new String[]{clip(), photo}) {
                // Clearing toasts matters on the second pass: otherwise the first pass's fail
                // toast would satisfy the wait at once.
                ShadowToast.reset();
                PublishMediaActivity screen = publish(new Intent().putExtra("extra_publish_media_type", 3).putExtra("extra_media_path", path)
                        .putExtra("extra_reply_message_body", new SendMessageRequest().setReceiveAccountId(other.id)));
                screen.findViewById(R.id.ok_button).performClick();
                waitUntil(() -> screen.getString(R.string.toast_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
                // The loading dialog is dismissed after the failed upload.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            // Clearing the property in finally keeps the bad upload URL from reaching other tests,
            // even when an assertion fails.
            System.clearProperty("maidou.uploadUrl");
        }
        // Neither failed reply reached the other account.
        assertTrue(chats(other).isEmpty());
    }

    @Test
    public void theSayHiIsSetAndThenDeleted() throws Exception {
        UserAccount me = login("greeter");
        MainActivity main0 = activities.start(MainActivity.class, new Intent());
        // With no say-hi saved yet, this opens the camera in type 1 with the say-hi dialog.
        main0.onFollowMessageClick(null);
        Intent camera = shadowOf(main0).getNextStartedActivity();
        assertTrue(camera.getBooleanExtra("extra_show_dialog", false));
        assertEquals(1, camera.getIntExtra("extra_publish_media_type", 0));
        // The plain camera button opens type 0 instead.
        main0.findViewById(R.id.btn_camera).performClick();
        assertEquals(0, shadowOf(main0).getNextStartedActivity().getIntExtra("extra_publish_media_type", -1));
        // Publishing type 1 with next saves the say-hi on the account and finishes the screen.
        PublishMediaActivity set = publish(new Intent().putExtra("extra_publish_media_type", 1).putExtra("extra_media_path", clip()));
        ((EditText) set.findViewById(R.id.text_input)).setText("hello fans");
        set.findViewById(R.id.next_button).performClick();
        waitUntil(set::isFinishing);
        // The account is read back from the server to confirm the say-hi was stored there.
        UserAccount saved = await(RxUtils.transformResponse(UserApi.service.getAccountInfo(me.id))).get(0);
        assertTrue(saved.hasSayhi());
        assertEquals("hello fans", saved.sayhi.content);

        // Main reloads the account, so its drawer's say-hi row now opens the saved say-hi.
        waitUntil(() -> AccountManager.getAccount().hasSayhi());
        // Once a say-hi exists, the same click opens it for viewing as type 4 rather than opening
        // the camera.
        main0.onFollowMessageClick(null);
        Intent saying = shadowOf(main0).getNextStartedActivity();
        assertEquals(4, saying.getIntExtra("extra_publish_media_type", 0));
        PublishMediaActivity view = publish(saying);
        assertEquals("hello fans", ((android.widget.TextView) view.findViewById(R.id.text_msg)).getText().toString());
        // In this view the button layout is shown and opens the camera to record again.
        assertTrue(view.findViewById(R.id.button_layout).isShown());
        view.findViewById(R.id.button_layout).performClick();
        assertEquals(CameraActivity.class, shadowOf(shadowOf(view).getNextStartedActivity()).getIntentClass());
        view.onDeleteClick(null);
        // The delete dialog fragment is only added after idling, and its positive button confirms
        // the delete.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) view.getSupportFragmentManager().findFragmentByTag("delete_dialog");
        dialog.getView().findViewById(R.id.btn_positive).performClick();
        waitUntil(view::isFinishing);
        // The server copy no longer has a say-hi; the wait after it checks the local account
        // catches up too.
        assertFalse(await(RxUtils.transformResponse(UserApi.service.getAccountInfo(me.id))).get(0).hasSayhi());
        waitUntil(() -> !AccountManager.getAccount().hasSayhi());
    }
}
