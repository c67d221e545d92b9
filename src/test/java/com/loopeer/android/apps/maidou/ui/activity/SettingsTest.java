/*
 * Robolectric tests of the settings screens against the stub server. setUp logs in a new account
 * for each test and keeps it in me. atServer reads that account back from the server, so each test
 * can compare what the UI did with what was stored. Tests drive views or form models, use
 * waitUntil for the asynchronous requests, and check toasts, started intents, finishing and the
 * stub backend.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActionCommitBinding;
import com.loopeer.android.apps.maidou.databinding.ActivityPushMessageSettingBinding;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.ui.widget.DragRangeBar;
import com.loopeer.android.apps.maidou.ui.widget.FormTextItem;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.CacheUtils;
import com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private UserAccount me;

    @Before
    public void setUp() {
        TestServer.start();
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, "me", 2);
        me = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(me);
    }

    /**
     * Each call reads the account again from the server rather than using the local copy.
     */
    private UserAccount atServer() {
        return await(RxUtils.transformResponse(UserApi.service.getAccountInfo(me.id))).get(0);
    }

    @Test
    public void aNoticeSwitchIsStoredAtTheServer() {
        PushMessageSettingActivity activity = Robolectric.setupActivity(PushMessageSettingActivity.class);
        ActivityPushMessageSettingBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The unlock notice switch starts checked; unchecking it updates the local account first,
        // which the wait watches for.
        assertTrue(binding.unlockNoticeSwitch.isChecked());
        binding.unlockNoticeSwitch.setChecked(false);
        waitUntil(() -> !AccountManager.getAccount().getUnlockNotice());
        // Once the switch is off, the server's unlockNotice field reads 1, while the new-message
        // notice is left on.
        assertEquals(1, (int) atServer().unlockNotice);
        assertTrue(atServer().getNewMessageNotice());
    }

    @Test
    public void theReplyPriceIsStored() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.item_reply_point).performClick();
        assertEquals(SetReplyMaidouActivity.class, shadowOf(shadowOf(main).getNextStartedActivity()).getIntentClass());
        // Robolectric only records the started intent, so the reply-price screen is built
        // separately here.
        SetReplyMaidouActivity activity = Robolectric.setupActivity(SetReplyMaidouActivity.class);
        DragRangeBar bar = (DragRangeBar) activity.findViewById(R.id.drag_range_bar);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Dragging from x=0 to x=100000, far past the bar's end, takes the bar to its highest
        // value, which is saved as 800.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100000, 10, 0));
        // Going back is what saves the price and finishes the screen.
        activity.onBackPressed();
        waitUntil(activity::isFinishing);
        assertEquals(800, (int) atServer().replyPoint);
        // Main's drawer picks up the new price as well, which the wait checks by looking for 800
        // there.
        waitUntil(() -> StartTest.shows(main.getDrawerLayout(), "800"));
    }

    @Test
    public void emptyFeedbackIsRefusedAndFilledFeedbackReachesTheServer() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // The commit button is the action view of the options-menu item; its binding holds the
        // feedback form model.
        ActionCommitBinding commit = DataBindingUtil.getBinding(shadowOf(activity).getOptionsMenu().findItem(R.id.commit).getActionView());
        FeedbackViewModel form = commit.getCommitAction();
        assertFalse(commit.commitText.isEnabled());
        // Clicking while disabled still gives the empty-content toast.
        commit.commitText.performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        // 201 NUL characters turned into x make a text one over the limit; the form keeps the
        // first 200 and shows the limit toast.
        form.setContent(new String(new char[201]).replace('\0', 'x'));
        assertEquals("最多200字哦", ShadowToast.getTextOfLatestToast());
        assertEquals(200, form.getContent().length());
        form.setContent("more colours");
        form.setContact("me@example.com");
        // Idling lets the binding update the button's enabled state from the filled form.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(commit.commitText.isEnabled());
        commit.commitText.performClick();
        waitUntil(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The last stored feedback entry is id, content and contact, checked by joining it with
        // spaces.
        String[] stored = TestServer.server.backend.feedback().get(TestServer.server.backend.feedback().size() - 1);
        assertEquals(me.id + " more colours me@example.com", String.join(" ", stored));
    }

    @Test
    public void applyRecommendReachesTheServer() {
        Activity activity = Robolectric.setupActivity(ApplyRecommendActivity.class);
        // Submit starts disabled while the reason is empty.
        assertFalse(activity.findViewById(R.id.submit_layout).isEnabled());
        ((EditText) activity.findViewById(R.id.text_input)).setText("I take good photos");
        activity.findViewById(R.id.submit_layout).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlankApplicationOrFeedbackShowsTheRefusalAndEndsTheLoading() {
        Activity apply = Robolectric.setupActivity(ApplyRecommendActivity.class);
        ((EditText) apply.findViewById(R.id.text_input)).setText("  ");
        apply.findViewById(R.id.submit_layout).performClick();
        waitUntil(() -> "请填写申请理由".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(apply.isFinishing());

        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        ActionCommitBinding commit = DataBindingUtil.getBinding(shadowOf(feedback).getOptionsMenu().findItem(R.id.commit).getActionView());
        // The same holds for feedback: blank content is refused, the dialog is dismissed and the
        // screen stays.
        commit.getCommitAction().setContent("  ");
        commit.commitText.performClick();
        waitUntil(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // A plain activity is used here only to reach the cache directory.
        Activity app = Robolectric.setupActivity(Activity.class);
        File cached = new File(app.getCacheDir(), "images/cached");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1 << 20 is 1,048,576 bytes, which the clear-cache row shows as 1.00M.
            out.write(new byte[1 << 20]);
        }
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        FormTextItem row = (FormTextItem) activity.findViewById(R.id.item_clear_cache);
        assertEquals("1.00M", row.getContentText());
        row.performClick();
        // Idling lets the clearing finish and the row update before the size is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CacheUtils.getCacheSize(activity));
        assertEquals("0.00M", row.getContentText());
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // rows and screens are paired by index: the row at i must start the screen at i.
        int[] rows = {R.id.item_push_message, R.id.item_blacklist, R.id.item_feedback, R.id.item_apply_recommend,
                R.id.item_about, R.id.item_share};
        Class<?>[] screens = {PushMessageSettingActivity.class, BlackListActivity.class, FeedbackActivity.class,
                ApplyRecommendActivity.class, AboutActivity.class, ShareActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i], shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
        }
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share button starts a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void logOutReturnsToLoginAndANewStartGoesToLogin() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
        assertTrue(activity.isFinishing());
        // init reloads the account state as a new start would, and it finds nobody logged in after
        // logout.
        AccountManager.init(activity);
        assertFalse(AccountManager.isLoggedIn());
        // The current app version is stored before the launcher starts, so it reads an up-to-date
        // version; with nobody logged in, it must open the login screen.
        AppPreferences.setVersion(activity, MaiDouApp.getAppInfo().version);
        Activity launcher = Robolectric.setupActivity(LauncherActivity.class);
        assertEquals(LoginActivity.class, shadowOf(StartTest.nextStarted(launcher)).getIntentClass());
    }
}
