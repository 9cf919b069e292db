/*
 * Tests the about screen, opened through the shared open helper, against the test server: the
 * version row and its dialog, the three agreement links with their type codes, and the update
 * label that decides whether tapping update shows the popup. The second test edits the installed
 * version name in Robolectric's package manager so that the server's version is current, then
 * restores it.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.base.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AboutScreenTest extends ScreenTest {
    @Test
    public void showsTheVersionAndEachAgreementFromTheServer() throws Exception {
        Activity about = open("/about");
        assertEquals("1.0.0", text(about, R.id.version));
        tap(about, R.id.rl_version);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.commomdialog_content);
        // The dialog pairs the installed version name with AppUtils.getAppVersion() as the
        // interface version.
        assertEquals("App版本：1.0.0\n接口版本：" + AppUtils.getAppVersion(), content.getText().toString());

        tap(about, R.id.jiaoyixieyi);
        Intent intent = next(about);
        // The agreement links differ only in type: 3 for the trade agreement, 2 for the user
        // agreement and 1 for privacy; the agreement screen loads the text for that type.
        assertEquals("3", intent.getStringExtra("type"));
        Activity agreement = start(intent);
        TestServer.waitFor(() -> text(agreement, R.id.agreement_content).trim().equals("返利在订单结算后到账。"));
        assertEquals("交易协议", text(agreement, R.id.titleBar_title));
        tap(about, R.id.userxieyi);
        assertEquals("2", next(about).getStringExtra("type"));
        tap(about, R.id.yinsizhengce);
        assertEquals("1", next(about).getStringExtra("type"));
    }

    @Test
    public void offersTheUpdateOnlyWhenTheLabelSaysTheServerHasOne() throws Exception {
        Activity about = open("/about");
        TestServer.waitFor(() -> text(about, R.id.isupdate_app_txt).equals("发现新版本"));
        tap(about, R.id.updateApp);
        TestServer.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        assertEquals("发现新版本 V1.0.1", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.update_version)).getText().toString());
        shadowOf(app).getLatestPopupWindow().dismiss();

        // Editing the shadow package info changes the version name that any screen opened
        // afterwards reads.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "1.0.1";
        Activity current = open("/about");
        TestServer.waitFor(() -> text(current, R.id.isupdate_app_txt).equals("暂无更新"));
        // The server would offer 1.0.1 to 1.0.0, but the label does not say so.
        installed.versionName = "1.0.0";
        // The tap must follow the label set while the version was 1.0.1, not the restored version.
        tap(current, R.id.updateApp);
        // Waits in wall time and then drains the main looper, so a popup the tap would cause has
        // had time to appear; the latest popup is still the one dismissed above unless a new one
        // showed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }
}
