/*
 * Runs the app end to end under Robolectric. It starts the stub server and launches the launcher
 * activity, then loops: it acts on the current screen, waits for the activity that screen starts,
 * and builds that one next, until MainActivity is reached. show renders each screen's decor view
 * to a PNG and prints its path. Native graphics mode makes the drawn pixels real rather than
 * blank.
 */
package com.loopeer.android.apps.maidou;

import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.ui.activity.GuideActivity;
import com.loopeer.android.apps.maidou.ui.activity.LauncherActivity;
import com.loopeer.android.apps.maidou.ui.activity.LoginActivity;
import com.loopeer.android.apps.maidou.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the stub server on this machine, then the app from its launcher
 * under Robolectric, driven as a first-time user would until Main. Each screen it reaches is
 * printed and saved as a picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void startTheApp() throws IOException {
        System.out.println("[app] stub server at " + TestServer.start());
        Activity screen = show(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        // Ends only on reaching MainActivity. A screen that never starts another activity leaves
        // the loop waiting in waitUntil.
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof GuideActivity) {
                ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
                screen.findViewById(R.id.btn_action).performClick();
            } else if (screen instanceof LoginActivity) {
                screen.findViewById(R.id.btn_login_wechat).performClick();
            }
            // Copied into an effectively final local so the lambdas can capture it.
            Activity current = screen;
            // Guide and Login are acted on first; any other screen is simply waited on until it
            // starts its next activity.
            waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            // The next screen is built from the started intent's own class and the intent itself,
            // so its extras reach it.
            screen = show(Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next)
                    .setup().get());
        }
    }

    private static Activity show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Drawing waits until layout has given the decor a width, since createBitmap rejects a
        // zero size.
        waitUntil(() -> root.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use; a screen reached twice overwrites its earlier
        // picture.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screen " + activity.getClass().getSimpleName() + " -> " + file);
        return activity;
    }
}
