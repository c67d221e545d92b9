/*
 * Robolectric tests of the start flow, all run against the local TestServer: the launcher's
 * routing, the guide pager, platform sign-in, the protocol link and the main drawer. Every test
 * starts logged out. AccountManager and AppPreferences keep their state between calls within a
 * test, so later steps see what earlier steps stored. A start that follows network work is picked
 * up with nextStarted, which polls through waitUntil. A start made directly by a click is read at
 * once.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.StartedActivities;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final StartedActivities activities = new StartedActivities();
    /**
     * Base URL returned by TestServer.start; the protocol test expects the web page to sit below
     * it.
     */
    private String baseUrl;

    @Before
    public void setUp() {
        // The server starts first so its address is known. Logging out then clears any account an
        // earlier test left, which the launcher's routing would otherwise see.
        baseUrl = TestServer.start();
        AccountManager.logout();
    }

    /** The accounts made here have no token, so none stays logged in for the next tests. */
    @After
    public void tearDown() {
        AccountManager.logout();
    }

    /**
     * Polls until the shadow has a started intent queued, then takes it with
     * getNextStartedActivity, which removes it, so a second call waits for the following start
     * instead of returning the same one.
     */
    static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a new launcher on every call, so each call routes again from the current stored
     * version and login; waiting for it to finish checks that it closes itself after starting the
     * next screen.
     */
    private Class<?> launcherOpens() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = nextStarted(launcher);
        waitUntil(launcher::isFinishing);
        return shadowOf(next).getIntentClass();
    }

    @Test
    public void launcherRoutesByVersionAndLogin() {
        // Order matters. The first run sees no stored version, opens the guide and stores the
        // app's version. The second sees a matching version and no account, and opens login. Only
        // after login does it open main.
        assertEquals(GuideActivity.class, launcherOpens());
        assertEquals(MaiDouApp.getAppInfo().version, AppPreferences.getVersion(app));
        assertEquals(LoginActivity.class, launcherOpens());
        // An account carrying just an id is enough for the launcher to route to main.
        UserAccount account = new UserAccount();
        account.id = "1";
        AccountManager.login(account);
        assertEquals(MainActivity.class, launcherOpens());
    }

    @Test
    public void guideShowsItsButtonOnTheLastPageOnly() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View button = guide.findViewById(R.id.btn_action);
        // On the first page the button is hidden but still takes its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, button.getVisibility());
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Read without waiting: the click starts login and finishes the guide synchronously.
        assertEquals(LoginActivity.class, shadowOf(shadowOf(guide).getNextStartedActivity()).getIntentClass());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void signInThroughAPlatformReachesMainWithTheAccountStored() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_wechat).performClick();
        // Sign-in goes through the test server, so the start of main is awaited rather than read
        // at once.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class, shadowOf(main).getIntentClass());
        waitUntil(login::isFinishing);
        assertEquals("WEIXIN user", AccountManager.getAccount().nickname);
        assertFalse(AppPreferences.getMaidouPublicKey(app).isEmpty());
        // Main fetches the upload tokens the uploader reads.
        activities.start(MainActivity.class, main);
        // Polls until both tokens are non-empty, since main stores them only after its requests
        // return.
        waitUntil(() -> !AppPreferences.getQiniuToken(app).isEmpty() && !AppPreferences.getVideoQiniuToken(app).isEmpty());
    }

    @Test
    public void protocolLinkOpensTheServersPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView protocol = (TextView) login.findViewById(R.id.text_protocol);
        Spanned text = (Spanned) protocol.getText();
        // Calls the first clickable span in the protocol text directly, as a tap on that part of
        // the text would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent web = shadowOf(login).getNextStartedActivity();
        // The web screen is built from the captured intent, so it gets exactly the extras login
        // put there.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(baseUrl + "system/document/Protocol", url);
        // A real request to the test server checks that the page is served with 200, not just that
        // the URL string matches.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void mainShowsTheLoggedInUserInTheDrawer() {
        UserAccount account = new UserAccount();
        account.id = "2";
        account.nickname = "drawer user";
        account.fanNums = 12;
        AccountManager.login(account);
        // The account is logged in before main starts, so main reads it when it fills the drawer.
        MainActivity main = activities.start(MainActivity.class, new Intent());
        waitUntil(() -> shows(main.getDrawerLayout(), "drawer user") && shows(main.getDrawerLayout(), "12"));
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the string. A
     * partial match such as "12 fans" for "12" does not count. A view that is neither a TextView
     * nor a group returns false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
