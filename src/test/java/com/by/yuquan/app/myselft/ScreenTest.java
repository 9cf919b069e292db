package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server and the steps the my-page tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    AppServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Seeded user 1 signed in, stored as the login stores it. */
    void login() {
        server.userBy("uid", "1").put("token", "t1");
        SharedPreferencesUtils.put(app, "TOKEN", "t1");
        SharedPreferencesUtils.put(app, "USERINFO", new Gson().toJson(server.userBy("uid", "1")));
    }

    /** A design link opened as the app opens it (ActivityManager). */
    Activity open(String url) throws Exception {
        Linked linked = new Linked();
        linked.setUrl(url);
        ActivityManager.getInstance().startActivity(app, linked);
        return start(shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Taps past the tap debounce. */
    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String opened(Activity activity, int id) {
        tap(activity, id);
        return next(activity).getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String clipboard(Activity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
