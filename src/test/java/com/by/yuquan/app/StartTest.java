package com.by.yuquan.app;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher loads the design from the stand-in server and opens the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensMainTabsWithTheSeededDesign() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        assertEquals(MainTabAcitivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<MainTabAcitivity> main = Robolectric.buildActivity(MainTabAcitivity.class, next[0]).setup();
        LinearLayout cells = main.get().findViewById(R.id.buttom_bar_group);
        assertEquals(4, cells.getChildCount());
        assertEquals("1", String.valueOf(AppApplication.USER_CONFIG.get("IS_JUMP_MALL")));
    }
}
