/*
 * Robolectric tests of MainTabAcitivity against the stub server from TestServer. launch goes
 * through SplashActivity and builds the main screen from the Intent the splash screen started,
 * replacing the shared main controller each time. Several tests edit server.design() before a
 * launch to change the footer tabs. The helpers find tab cells in buttom_bar_group (icon at child
 * 0, label at child 1) and the visible fragment in fl_content. The share_data preferences persist
 * across launches within one test, which is what the startup-dialog test depends on.
 */
package com.by.yuquan.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.base.dialog.ActivityDialog;
import com.by.yuquan.app.base.dialog.DalibaoDialog_miaosheng;
import com.by.yuquan.app.base.dialog.GuideDialog;
import com.by.yuquan.app.component.MoveMenu;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.jpush.LocalBroadcastManager;
import com.by.yuquan.app.material.DailyGoodsFragment;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.superSearch.SuperSearchFragment;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and the main screen: tabs, back, push messages, startup dialogs, update check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestServer {
    /**
     * Replaced on every launch; the helpers always read the latest screen.
     */
    private ActivityController<MainTabAcitivity> main;

    private MainTabAcitivity launch() throws Exception {
        // The splash screen is set up first, and the Intent it started becomes the main screen's
        // Intent, so the main screen sees the splash screen's extras.
        main = Robolectric.buildActivity(MainTabAcitivity.class, started(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        return main.get();
    }

    private TextView label(int tab) {
        LinearLayout cells = main.get().findViewById(R.id.buttom_bar_group);
        return (TextView) ((LinearLayout) cells.getChildAt(tab)).getChildAt(1);
    }

    private void tapTab(int tab) {
        // The tap goes to the whole cell (the label's parent), not to the label.
        tap((View) label(tab).getParent());
    }

    private Fragment shown() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Switching tabs hides fragments rather than removing them, so the first visible
            // fragment in fl_content is the current tab. The method returns null when none is
            // visible.
            if (f.getId() == R.id.fl_content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Whether the tab's icon is a picture of the colour, as the server's icons are. */
    private boolean iconIs(int tab, int colour) {
        Drawable icon = ((ImageView) ((LinearLayout) label(tab).getParent()).getChildAt(0)).getDrawable();
        // Only a BitmapDrawable counts, and only pixel (0,0) is sampled. A placeholder of another
        // drawable type reads as false until the server icon has loaded.
        return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap().getPixel(0, 0) == colour;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsTheServersTabs() throws Exception {
        launch();
        // Polls until the icons have arrived: tab 0 in the selected colour, tab 1 in the
        // unselected colour.
        TestServer.waitFor(() -> iconIs(0, 0xffff5847) && iconIs(1, 0xff999999));
        assertEquals("超级搜索", label(0).getText().toString());
        assertEquals("我的", label(3).getText().toString());
        assertEquals(0xffff5847, label(0).getCurrentTextColor());
        assertEquals(0xff666666, label(1).getCurrentTextColor());
        // With four tabs there is no single tab, so isOneTab gives null.
        assertNull(BottonTabUtils.isOneTab());

        Map<String, Object> footer = AppServer.asMap(AppServer.asMap(server.design().get("app")).get("footer"));
        // retainAll on the keySet removes entries from the server's design map in place. For
        // example, items "0" to "3" become only "3" (the "/my" tab) for the next launch.
        AppServer.asMap(footer.get("items")).keySet().retainAll(Collections.singleton("3"));
        launch();
        // With a single tab the bottom bar is hidden, and isOneTab returns that tab.
        assertEquals(View.GONE, main.get().findViewById(R.id.bottom_bar_layout).getVisibility());
        assertEquals("/my", BottonTabUtils.isOneTab().getUrl());
    }

    /** Whether the large icon that a style "1" tab shows is a picture of the colour. */
    private boolean largeIconIs(int tab, int colour) {
        // A style "1" tab is drawn in the separate buttom_bar_group_1 row, with its large icon at
        // child 0.
        LinearLayout cells = main.get().findViewById(R.id.buttom_bar_group_1);
        Drawable icon = ((ImageView) ((LinearLayout) cells.getChildAt(tab)).getChildAt(0)).getDrawable();
        return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap().getPixel(0, 0) == colour;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largeFirstTabIsSelectedAtStartAndResetByTheNext() throws Exception {
        Map<String, Object> footer = AppServer.asMap(AppServer.asMap(server.design().get("app")).get("footer"));
        AppServer.asMap(AppServer.asMap(footer.get("items")).get("0")).put("style", "1");
        launch();
        assertTrue(shown() instanceof SuperSearchFragment);
        TestServer.waitFor(() -> largeIconIs(0, 0xffff5847));
        tapTab(1);
        // Selecting tab 1 sets the large first-tab icon back to the unselected colour.
        TestServer.waitFor(() -> largeIconIs(0, 0xff999999));
    }

    @Test
    public void tabsShowTheirFragmentsAndTab2OpensTheMall() throws Exception {
        MainTabAcitivity m = launch();
        Fragment search = shown();
        assertTrue(search instanceof SuperSearchFragment);
        shown(search.getView());
        MoveMenu menu = MoveMenu.getInstance(m);
        tapTab(1);
        assertTrue(shown() instanceof DailyGoodsFragment);
        assertEquals(0xffff5847, label(1).getCurrentTextColor());
        assertEquals(0xff666666, label(0).getCurrentTextColor());
        // The floating menu shows only on the search tab: it is gone on tab 1 and visible again on
        // tab 0.
        assertEquals(View.GONE, menu.getVisibility());
        tapTab(0);
        assertSame(search, shown());
        assertEquals(View.VISIBLE, menu.getVisibility());

        // After a tap on the menu's child 1, the menu stays gone even when the search tab is
        // selected again.
        tap(menu.getChildAt(1));
        tapTab(1);
        tapTab(0);
        assertEquals(View.GONE, menu.getVisibility());

        // Tab 2 does not switch the fragment. It opens the mall page in AutoWebViewActivity1, and
        // after a pause and resume the search tab is still the selected one.
        tapTab(2);
        Intent mall = shadowOf(m).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), mall.getComponent().getClassName());
        assertEquals(Url.getInstance().BASE_HTML_URL + "/mall/home", mall.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.pause().resume();
        assertEquals(0xffff5847, label(0).getCurrentTextColor());
        assertEquals(0xff666666, label(2).getCurrentTextColor());
        assertSame(search, shown());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainTabAcitivity m = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The second press ends the process: stop System.exit from ending the test's JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            m.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // 2.1 s is past the two-second window, so the second press counts as a first press
            // again and shows the hint toast.
            Thread.sleep(2100);
            // Cleared so the next assertion sees only the toast from the second press.
            ShadowToast.reset();
            m.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(m.isFinishing());
            // The third press comes within two seconds of the second, so the app exits with status
            // 0.
            m.dispatchKeyEvent(back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored in finally so later tests run without the exit trap.
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit);
        assertTrue(m.isFinishing());
    }

    private Intent push(String extras, boolean opens) throws Exception {
        MainTabAcitivity m = main.get();
        // Simulates a received push message whose extras are the given JSON.
        LocalBroadcastManager.getInstance(m).sendBroadcast(new Intent(MainTabAcitivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(MainTabAcitivity.KEY_EXTRAS, extras));
        if (opens) {
            return started(m);
        }
        // When no page should open, the test waits for any pending replies and then checks that
        // nothing was started.
        Thread.sleep(500);
        TestServer.waitFor(() -> true);
        assertNull(shadowOf(m).getNextStartedActivity());
        return null;
    }

    private static Object good(Intent intent, String key) {
        // The product travels as a serialized HashMap under the "good" extra.
        return ((HashMap) intent.getSerializableExtra("good")).get(key);
    }

    @Test
    public void pushMessagesOpenTheirPages() throws Exception {
        launch();
        // No goods_type opens the Taobao page, 21 opens the JD page and 31 the PDD page. msg_type
        // 2 opens the notice URL, and msg_type 1 without a goods_id opens nothing.
        Intent tmall = push("{goods_id:'tm2002',msg_type:'1'}", true);
        assertEquals(ShopTaobaoInfoactivity.class.getName(), tmall.getComponent().getClassName());
        assertEquals("保温杯 316不锈钢 500ml", good(tmall, "title"));
        Intent jd = push("{goods_id:'jd3003',goods_type:'21',msg_type:'1'}", true);
        assertEquals(ShopJingDongInfoactivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("无线蓝牙耳机 降噪", good(jd, "title"));
        Intent pdd = push("{goods_id:'pdd4004',goods_type:'31',msg_type:'1'}", true);
        assertEquals(ShopPddInfoactivity.class.getName(), pdd.getComponent().getClassName());
        assertEquals("pdd4004", good(pdd, "origin_id"));
        Intent notice = push("{goods_id:'tb1001',msg_type:'2'}", true);
        assertEquals(Url.getInstance().BASE_HTML_URL + "/notice", notice.getStringExtra("url"));
        push("{msg_type:'1'}", false);
    }

    @Test
    public void goHomeAndRecreateShowTheRightTab() throws Exception {
        launch();
        Fragment search = shown();
        tapTab(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A "gohome" extra of "/home" brings back the first tab's existing fragment instance.
        main.newIntent(new Intent().putExtra("gohome", "/home"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(search, shown());
        assertEquals(0xffff5847, label(0).getCurrentTextColor());

        tapTab(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After recreation, the tab that was selected (tab 1) is selected again.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof DailyGoodsFragment);
        assertEquals(0xffff5847, label(1).getCurrentTextColor());
    }

    private int showing(Class<? extends Dialog> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Counts dialogs of the type that were shown and are still showing.
            n += type.isInstance(d) && d.isShowing() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void startupDialogsShowUntilClosed() throws Exception {
        launch();
        // The same file that SharedPreferencesUtils uses (mode 0 is private).
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0);
        // On first launch only the gift dialog shows; closing it stores miao_firt as true.
        assertEquals(1, showing(DalibaoDialog_miaosheng.class));
        assertEquals(0, showing(ActivityDialog.class) + showing(GuideDialog.class));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dalibao_close));
        assertTrue(prefs.getBoolean("miao_firt", false));

        // With miao_firt set, the next launch shows the activity dialog and the guide instead.
        launch();
        assertEquals(0, showing(DalibaoDialog_miaosheng.class));
        assertEquals(1, showing(GuideDialog.class));
        Dialog activity = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The last ActivityDialog still showing is the one checked.
            activity = d instanceof ActivityDialog && d.isShowing() ? d : activity;
        }
        TextView title = shown((TextView) activity.findViewById(R.id.activity_title));
        assertEquals("新人专享", title.getText().toString());
        // A luminance below 0.2 means the title text is drawn in a dark colour.
        assertTrue(Color.luminance(title.getCurrentTextColor()) < 0.2f);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.guide_know));
        assertTrue(prefs.getBoolean("miao_helf_firt", false));
        // Once guide_know has stored miao_helf_firt, resuming the screen does not show the guide
        // again.
        main.pause().resume();
        assertEquals(0, showing(GuideDialog.class));
    }

    private static TextView openAbout() throws Exception {
        return open("/about").findViewById(R.id.isupdate_app_txt);
    }

    @Test
    public void updateCheckOffersAndDownloadsTheNewVersion() throws Exception {
        MainTabAcitivity m = launch();
        TextView state = openAbout();
        // The stub server reports a newer version, so the About page offers the update.
        TestServer.waitFor(() -> "发现新版本".equals(state.getText().toString()));
        tap(state.getRootView().findViewById(R.id.updateApp));
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("发现新版本 V1.0.1", ((TextView) popup.findViewById(R.id.update_version)).getText().toString());
        TextView button = popup.findViewById(R.id.update_btn);
        tap(button);
        assertEquals("正在下载...", button.getText().toString());

        // Robolectric records the service start but does not run it, so the test builds and starts
        // DownLoadService itself.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        TestServer.waitFor(() -> "立即更新".equals(button.getText().toString()));
        // The package is saved in the app's external files directory under a name that carries the
        // version.
        File file = new File(m.getExternalFilesDir(null), "yuquan-1.0.1.apk");
        assertEquals("stand-in package of version 1.0.1", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // Raising the installed versionName to the server's version makes the next check report no
        // update.
        shadowOf(m.getPackageManager()).getInternalMutablePackageInfo(m.getPackageName()).versionName = "1.0.1";
        TextView latest = openAbout();
        TestServer.waitFor(() -> "暂无更新".equals(latest.getText().toString()));
    }
}
