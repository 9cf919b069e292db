package com.by.yuquan.app;

import android.os.Looper;

import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.Url;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free port and points the app's Url at it, as a new start of
 * the app; waits for replies that arrive on worker threads while running the main looper.
 */
public final class TestServer {
    private TestServer() {
    }

    public static AppServer start() throws Exception {
        // Each test is a new start of the app: the tap debounce forgets the taps of earlier tests.
        Field clicked = ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.set(null, false);
        AppServer server = new AppServer(0, "stubs/server");
        server.start();
        Url.getInstance().init(1, server.host(), server.host() + "/h5");
        return server;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
