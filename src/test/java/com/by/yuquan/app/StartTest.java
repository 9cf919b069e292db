/*
 * Runs the start sequence against the test server: SplashActivity loads the design and starts
 * MainTabAcitivity, which is then built from that intent. The seeded design has four footer items,
 * and the user config it stores gives IS_JUMP_MALL as "1".
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The launcher loads the design from the stand-in server and opens the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestServer {
    @Test
    public void launcherOpensMainTabsWithTheSeededDesign() throws Exception {
        // started() idles the main looper until the splash screen has started something, since it
        // does so only after server replies on worker threads.
        Intent next = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainTabAcitivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainTabAcitivity> main = Robolectric.buildActivity(MainTabAcitivity.class, next).setup();
        LinearLayout cells = main.get().findViewById(R.id.buttom_bar_group);
        assertEquals(4, cells.getChildCount());
        assertEquals("1", String.valueOf(AppApplication.USER_CONFIG.get("IS_JUMP_MALL")));
    }
}
