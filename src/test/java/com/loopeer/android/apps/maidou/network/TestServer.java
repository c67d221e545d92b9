/*
 * Shared test helpers around the stub server and the Robolectric main looper. start launches the
 * stub server once per JVM on a free port and publishes its URL in the "maidou.baseUrl" system
 * property, so the app's API classes pick it up when they are built. await and waitUntil pump the
 * main looper, yielding to background threads, until a Flowable ends or a condition holds, with a
 * ten-second limit. freshUploader refreshes upload tokens and resets the uploader singleton, while
 * tap, drag and pixelAtCentre drive and read views.
 */
package com.loopeer.android.apps.maidou.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.loopeer.android.apps.maidou.model2.UploadConfig;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.QiniuImageUploader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;
import stubserver.StubServer;

/**
 * Starts the stub server once for the whole test run, on a free local port, and points the app's
 * base URL setting at it before any API class reads it.
 */
public class TestServer {

    /**
     * Null until the first start; backend() reads it, so start must run first.
     */
    public static StubServer server;

    /**
     * synchronized together with the system-property check makes the server start only once per
     * JVM, even if two callers race; every later call just returns the stored URL.
     */
    public static synchronized String start() {
        if (System.getProperty("maidou.baseUrl") == null) {
            // Port 0 asks the OS for a free port; the probe socket is closed before the stub
            // server binds the same port.
            try (ServerSocket socket = new ServerSocket(0)) {
                int port = socket.getLocalPort();
                socket.close();
                server = new StubServer(port, StubServer.DEFAULT_SIGN_KEY).start();
                System.setProperty("maidou.baseUrl", "http://127.0.0.1:" + port + "/api/v1/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty("maidou.baseUrl");
    }

    /** What the running stub server stores. */
    public static stubserver.Backend backend() {
        return server.backend;
    }

    /**
     * Makes the uploader anew, as a new process does, after storing the upload tokens that Main
     * fetches from the server (the uploader reads them only when it is made).
     */
    public static void freshUploader(Context context) throws ReflectiveOperationException {
        // The tokens must be stored before the instance is reset, since a new uploader reads them
        // only when it is made.
        UploadConfig config = await(RxUtils.transformResponse(UserApi.service.getUploadConfig())).get(0);
        AppPreferences.setQiniuToken(context, config.upToken);
        AppPreferences.setVideoQiniuToken(context, config.upVideoToken);
        // Clearing the private static "instance" field through reflection makes the next use of
        // QiniuImageUploader build a new one.
        Field instance = QiniuImageUploader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A finger's tap at a point of the activity's window. */
    public static void tap(Activity activity, float x, float y) {
        // With dy 0 the move loop in drag is skipped, leaving a DOWN and an UP at the same point.
        drag(activity, x, y, 0);
    }

    /** A finger put down at a point of the window, moved down by dy in steps, and lifted. */
    public static void drag(Activity activity, float x, float y, float dy) {
        // Every event shares this down time, so the three kinds of event form one gesture.
        long start = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE events, 16 ms apart, each at step/10 of dy; with dy 300 they land at y+30, y+60
        // … y+300.
        for (int step = 1; dy != 0 && step <= 10; step++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        // The UP comes 200 ms after the DOWN, at the final position y+dy.
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling runs the work the gesture posted, such as click handlers or finish(), so callers
        // can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour the view draws at its centre. */
    public static int pixelAtCentre(View view) {
        // The view must be laid out: a zero width or height makes Bitmap.createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Integer halves pick the centre, e.g. a 60×80 view is read at (30, 40).
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Runs the main looper until the condition holds, as the app runs while it waits. */
    public static void waitUntil(java.util.function.BooleanSupplier condition) {
        // The deadline is on the JVM's clock, not the looper's, so a condition that never holds
        // fails after ten real seconds.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("the app never got there");
            // Idling runs queued main-thread work such as network callbacks; the yield gives
            // background threads time to produce it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Runs the main looper until the flowable is done, and returns what it emitted. */
    public static <T> java.util.List<T> await(Flowable<T> flowable) {
        // test() subscribes at once, so the request starts before the loop.
        TestSubscriber<T> subscriber = flowable.test();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // isTerminated is true on completion or on error; either ends the wait.
        while (!subscriber.isTerminated()) {
            if (System.nanoTime() > end) throw new AssertionError("no answer from the stub server");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // An error fails the test here, so callers get only values; a Flowable that completes
        // without emitting gives an empty list.
        subscriber.assertNoErrors();
        return subscriber.values();
    }
}
