/*
 * Tests the customer service screen for a logged-in user. It loads the service account and hours
 * from the test server, copies the account and starts an activity in package com.tencent.mm, and
 * hides the rl_partA panel after the add button or the close button is tapped.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceScreenTest extends ScreenTest {
    @Test
    public void showsTheServiceCopiesTheWechatIdAndHandsWechatOver() throws Exception {
        logIn();
        Activity screen = open("/customerService");
        TestServer.waitFor(() -> text(screen, R.id.service_weixin).equals("yuquan_kefu"));
        assertEquals("服务时间：周一至周五 9:00-18:00", text(screen, R.id.service_time));

        tap(screen, R.id.fuzhi);
        // Layout checks: the copy button sits to the right of the account text, and the add
        // button's laid-out text fits inside its height.
        assertTrue(screen.findViewById(R.id.fuzhi).getLeft() > screen.findViewById(R.id.service_weixin).getRight());
        TextView add = shown(screen.findViewById(R.id.btn_goAdd));
        assertTrue(add.getLayout().getHeight() + add.getTotalPaddingTop() + add.getTotalPaddingBottom() <= add.getHeight());
        assertEquals("yuquan_kefu", clipboard());
        // The copy tap both fills the clipboard and starts the other package; the panel stays
        // visible until add is tapped.
        assertEquals("com.tencent.mm", next(screen).getComponent().getPackageName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_partA).getVisibility());
        tap(screen, R.id.btn_goAdd);
        assertEquals("com.tencent.mm", next(screen).getComponent().getPackageName());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_partA).getVisibility());

        Activity again = open("/customerService");
        tap(again, R.id.iv_closeWin);
        assertEquals(View.GONE, again.findViewById(R.id.rl_partA).getVisibility());

        // checkActivities(true) makes Robolectric throw when no installed activity resolves an
        // intent, so the copy tap now takes the not-installed path and shows its toast.
        shadowOf(app).checkActivities(true);
        tap(again, R.id.fuzhi);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
