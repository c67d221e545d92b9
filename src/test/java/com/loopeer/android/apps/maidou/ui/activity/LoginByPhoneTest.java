/*
 * Tests the phone-login screen under Robolectric against the test server. Each test types into the
 * data-bound fields and reads the login code from what the server prints to standard output. Every
 * test starts logged out with a freshly built activity, whose binding setUp takes from the content
 * view. The tests cover when the send button is enabled and its countdown, a wrong code that
 * leaves the screen open, and a new account's path through the nickname form to Main.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static com.loopeer.android.apps.maidou.ui.activity.StartTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.loopeer.android.apps.maidou.databinding.ActivityLoginByPhoneBinding;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.util.AccountManager;

import android.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneTest {
    private LoginByPhoneActivity activity;
    private ActivityLoginByPhoneBinding binding;

    @Before
    public void setUp() {
        TestServer.start();
        // Logging out first means the code login below always goes through a phone number no
        // earlier test has used, so it registers a new account.
        AccountManager.logout();
        activity = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        // contentOf gives the first child of android.R.id.content, the root the activity inflated,
        // and getBinding recovers the binding attached to that root.
        binding = DataBindingUtil.getBinding(contentOf(activity));
    }

    /** Asks for a code as a user does, and reads it where the user does: the server's console. */
    private String requestCode(String phone) {
        type(binding.phoneEdit, phone);
        assertTrue(binding.sendCaptchaButton.isEnabled());
        // System.out is swapped for a buffer with autoflush on, so each printed line reaches the
        // buffer at once; the finally block puts the console back even when the wait fails.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            binding.sendCaptchaButton.performClick();
            // The phone number is part of the pattern, so a code printed for another number is
            // never taken; the code is exactly four digits.
            Pattern code = Pattern.compile(phone + ": your login code is (\\d{4})");
            waitUntil(() -> code.matcher(out.toString()).find());
            // The matcher used inside the wait is thrown away, so the buffer is matched again to
            // read the group.
            Matcher matcher = code.matcher(out.toString());
            matcher.find();
            return matcher.group(1);
        } finally {
            System.setOut(console);
        }
    }

    private void type(EditText edit, String text) {
        edit.setText(text);
        // Pending bindings are run so the button's bound enabled state follows the new text before
        // a test asserts on it.
        binding.executePendingBindings();
    }

    private String newPhone() {
        // Builds "13" plus nine zero-padded digits of nanoTime, for example 12345678901234 %
        // 1000000000 = 678901234, giving "13678901234", eleven digits in all.
        return "13" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    @Test
    public void sendCodeNeedsAValidNumberAndWaitsOutTheCountdown() {
        // Seven digits are not a valid number, so sending stays disabled.
        type(binding.phoneEdit, "1380000");
        assertFalse(binding.sendCaptchaButton.isEnabled());
        requestCode(newPhone());
        // While the countdown runs the button stays disabled, even after a new valid number is
        // typed.
        waitUntil(() -> !binding.sendCaptchaButton.isEnabled());
        type(binding.phoneEdit, newPhone());
        assertFalse(binding.sendCaptchaButton.isEnabled());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        String code = requestCode(newPhone());
        // Chooses a code that can never equal the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        type(binding.captchaEdit, code.equals("0000") ? "1111" : "0000");
        // Filling the code field alone submits it; no button is pressed.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNewAccountGivesItsNicknameBeforeMain() {
        String code = requestCode(newPhone());
        type(binding.captchaEdit, code);
        Intent next = nextStarted(activity);
        assertEquals(LoginInputNameActivity.class, shadowOf(next).getIntentClass());
        waitUntil(activity::isFinishing);
        assertTrue(AccountManager.isLoggedIn());

        // The name form is built from the very intent login started, so whatever extras login put
        // on it reach the form.
        LoginInputNameActivity nameForm = Robolectric.buildActivity(LoginInputNameActivity.class, next).setup().get();
        ((EditText) first(contentOf(nameForm), EditText.class)).setText("phone user");
        // Idling the main looper runs the callbacks the text change posted before the button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        first(contentOf(nameForm), Button.class).performClick();
        assertEquals(MainActivity.class, shadowOf(nextStarted(nameForm)).getIntentClass());
        assertEquals("phone user", AccountManager.getAccount().nickname);
        assertTrue(nameForm.isFinishing());
    }

    static View contentOf(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Depth-first search in child order that returns the view itself when it matches, and null
     * when nothing in the tree is an instance of type.
     */
    static View first(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
