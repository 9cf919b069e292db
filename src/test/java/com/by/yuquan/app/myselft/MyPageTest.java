/*
 * Tests the my tab of the main screen, reached by launching the app from the splash screen, both
 * logged out and logged in. Logged out, the logo and the name lead to login. Logged in, it shows
 * the profile, the four earnings figures and the tools grid loaded from the test server, and taps
 * open settings, the earnings details and linked screens. myTab is public and static so other
 * tests, such as the material feed test, can start from the same tab.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.SplashActivity;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.profit.ProfitMainActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MyPageTest extends ScreenTest {
    /** The app as launched, on its 我的 tab. */
    public static Activity myTab() throws Exception {
        // The splash screen fires an intent for the tab screen, and started and start follow it;
        // child 3 of the bottom bar is the my tab.
        Activity tabs = start(started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        tap(((LinearLayout) tabs.findViewById(R.id.buttom_bar_group)).getChildAt(3));
        return tabs;
    }

    @Test
    public void loggedOutTheLogoAndNameOpenTheLogin() throws Exception {
        Activity my = myTab();
        assertEquals("登录/注册", text(my, R.id.userName));
        assertEquals(LoginSelectActivity.class.getName(), opened(my, R.id.user_logo));
        assertEquals(LoginSelectActivity.class.getName(), opened(my, R.id.login_layout));
    }

    @Test
    public void loggedInShowsTheUserTheEarningsAndTheTools() throws Exception {
        logIn();
        Activity my = myTab();
        // Profile and earnings come from the server, so both userName and jinriyugu are awaited
        // before the other figures are read.
        TestServer.waitFor(() -> text(my, R.id.userName).equals("小余") && text(my, R.id.jinriyugu).equals("8.60"));
        assertEquals("YQ8888", text(my, R.id.user_yqm));
        assertEquals("超级会员", text(my, R.id.user_level));
        assertEquals("8.60", text(my, R.id.benyuyugu));
        assertEquals("8.00", text(my, R.id.shangyueyugu));
        assertEquals("8.00", text(my, R.id.shangyuejiesuan));

        tap(my, R.id.fuzhi);
        assertEquals("YQ8888", clipboard());
        assertEquals(SettingMainActivity.class.getName(), opened(my, R.id.myselft_setting));
        assertEquals(ProfitMainActivity.class.getName(), opened(my, R.id.lookDetails));

        LinearLayout group = my.findViewById(R.id.grounp);
        // The tools grid is added to grounp as its single child once loaded; grid position 5 holds
        // a Linked whose url is /about, passed in the link extra.
        TestServer.waitFor(() -> group.getChildCount() == 1);
        ((AdapterView<?>) group.findViewById(R.id.myselft_tools_gridview)).performItemClick(null, 5, 5);
        assertEquals("/about", ((Linked) next(my).getSerializableExtra("link")).getUrl());
    }
}
