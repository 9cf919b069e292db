package com.by.yuquan.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests against the stand-in server: each test starts it on a free port and points the app's Url
 * at it, as a new start of the app. The helpers wait for replies that arrive on worker threads
 * while running the main looper.
 */
public abstract class TestServer {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // Each test is a new start of the app: the tap debounce forgets the taps of earlier tests.
        Field clicked = ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.set(null, false);
        server = new AppServer(0, "stubs/server");
        server.start();
        Url.getInstance().init(1, server.host(), server.host() + "/h5");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Seeded user 1 signed in, stored as the login stores it. */
    protected void logIn() {
        Map<String, Object> user = server.userBy("uid", "1");
        user.put("token", "t1");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "TOKEN", "t1");
        SharedPreferencesUtils.put(app, "USERINFO", new Gson().toJson(user));
        SharedPreferencesUtils.put(app, "MOBILE", user.get("mobile"));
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

    /** The reply a service call hands its listener. */
    public static HashMap reply(Consumer<OnLoadListener<HashMap>> call) throws InterruptedException {
        AtomicReference<HashMap> reply = new AtomicReference<>();
        call.accept(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                reply.set(map);
            }

            @Override
            public void fail(HashMap map) {
                reply.set(map);
            }
        });
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    /** The next activity the screen starts, once it has. */
    public static Intent started(Activity screen) throws InterruptedException {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A design link opened as the app opens it (ActivityManager). */
    public static Activity open(String url) throws Exception {
        Linked linked = new Linked();
        linked.setUrl(url);
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.getInstance().startActivity(app, linked);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return start(shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The view, scrolled to as a user would, once seen within its window with a non-zero size. */
    public static <V extends View> V shown(V view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        View window = view.getRootView();
        assertTrue("not in the window: " + view, view.isShown() && view.getGlobalVisibleRect(r) && !r.isEmpty()
                && r.left >= 0 && r.top >= 0 && r.right <= window.getWidth() && r.bottom <= window.getHeight());
        return view;
    }

    /** Taps past the tap debounce a view that the window shows. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        shown(screen.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip() == null ? "" : cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the captcha stand-in's 验证 (1) or 取消 (2) button. */
    public static void captcha(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
