package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        AccountManager.init(app);
        ToastUtils.init(app);
    }

    private UserAccount login(String nickname) {
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, nickname, 2);
        UserAccount account = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(account);
        return account;
    }

    private UserAccount onServer(String id) {
        return await(RxUtils.transformResponse(UserApi.service.getAccountInfo(id))).get(0);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void nicknameEditIsStoredOnTheServerAndInTheAccount() {
        UserAccount me = login("before");
        TextInputActivity screen = start(TextInputActivity.class, new Intent()
                .putExtra("extra_text_input_title", "昵称")
                .putExtra("extra_text_input_max_length", 10)
                .putExtra("extra_text_input_type", 0));
        ((android.widget.EditText) screen.findViewById(R.id.edit_text)).setText("after-nickname-too-long");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        waitUntil(screen::isFinishing);
        assertEquals("after-nick", onServer(me.id).nickname);
        assertEquals("after-nick", AccountManager.getAccount().nickname);
    }

    @Test
    public void reportWithThePickedReasonsReachesTheServer() {
        UserAccount target = login("reported");
        login("reporter");
        ReportActivity screen = start(ReportActivity.class, new Intent().putExtra("extra_account_id", target.id));
        android.view.ViewGroup tags = (android.view.ViewGroup) screen.findViewById(R.id.tag);
        assertFalse(screen.findViewById(R.id.submit_layout).isEnabled());
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        assertTrue(screen.findViewById(R.id.submit_layout).performClick());
        waitUntil(screen::isFinishing);
        assertEquals(Collections.singletonList("广告骚扰,欺诈骗钱"), TestServer.backend().reportsAgainst(target.id));
    }
}
