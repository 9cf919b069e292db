/*
 * Tests the settings screen for a logged-in user. The first test checks each field shown from the
 * stored user, follows each row to the screen it opens, feeds results back for the nickname and
 * account rows, and runs the authorisation and the update check against the test server. The
 * second writes a file into Glide's cache to check the size and the clearing, points the app at a
 * new base URL through the server dialog, and logs out.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.setting.BindingZfbActivity;
import com.by.yuquan.app.myselft.setting.ChangeNickNameActivity;
import com.by.yuquan.app.myselft.setting.ChangePWDActivity;
import com.by.yuquan.app.myselft.setting.WeixNumberActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingScreenTest extends ScreenTest {
    @Test
    public void showsTheStoredUserAndOpensTheScreensThatEditIt() throws Exception {
        logIn();
        Activity setting = open("/setting");
        // Each value comes from the user stored by logIn; weixin_right_txt must be shown and
        // placed to the right of the account text.
        assertEquals("1", text(setting, R.id.userid));
        assertEquals("小余", text(setting, R.id.nicheng_text));
        assertEquals("yu_quan", text(setting, R.id.wxNumber_text));
        assertTrue(shown(setting.findViewById(R.id.weixin_right_txt)).getLeft() > setting.findViewById(R.id.wxNumber_text).getRight());
        assertEquals("13800001111", text(setting, R.id.bingding_mobile_txt));
        assertEquals("未绑定", text(setting, R.id.bingding_zfb_txt));
        assertEquals("余小券", text(setting, R.id.realname_text));
        assertEquals("1.0.0", text(setting, R.id.versionName));
        assertEquals("未授权", text(setting, R.id.taobao_shouquan));

        tap(setting, R.id.changeNickname);
        Intent nick = next(setting);
        assertEquals(ChangeNickNameActivity.class.getName(), nick.getComponent().getClassName());
        assertEquals("余小券", nick.getStringExtra("realname"));
        // receiveResult hands an edit screen's reply back, with request code 1 for the nickname
        // and, below, 2 for the account; the screen shows the returned value at once.
        shadowOf(setting).receiveResult(nick, 1, new Intent().putExtra("nickname", "新昵称"));
        assertEquals("新昵称", text(setting, R.id.nicheng_text));
        tap(setting, R.id.weixNumber_layout);
        Intent wx = next(setting);
        assertEquals(WeixNumberActivity.class.getName(), wx.getComponent().getClassName());
        shadowOf(setting).receiveResult(wx, 2, new Intent().putExtra("wx_number", "wx_new"));
        assertEquals("wx_new", text(setting, R.id.wxNumber_text));

        assertEquals(BindingZfbActivity.class.getName(), opened(setting, R.id.bingding_zfb_layout));
        assertEquals(ChangePWDActivity.class.getName(), opened(setting, R.id.chagedPWD));
        assertEquals(MySmsTransactionPasswordActivity.class.getName(), opened(setting, R.id.rl_set_password));
        // Both rows open the mobile screen in bind mode.
        for (int id : new int[]{R.id.bingding_mobile_layout, R.id.chagedPhone}) {
            tap(setting, id);
            Intent bind = next(setting);
            assertEquals(MyLoginMobileActivity.class.getName(), bind.getComponent().getClassName());
            assertTrue(bind.getBooleanExtra("isBind", false));
        }
        tap(setting, R.id.privacy_settings_layout);
        // Privacy settings opens the agreement screen with type 1, the same code the about screen
        // uses for privacy.
        assertEquals("1", next(setting).getStringExtra("type"));

        // Authorising sets tb_auth to 1 on the server's user record and shows the success toast.
        tap(setting, R.id.taobaorenzheng);
        TestServer.waitFor(() -> "淘宝授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.userBy("uid", "1").get("tb_auth"));
        tap(setting, R.id.checkappupdate);
        TestServer.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        assertEquals("发现新版本 V1.0.1", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.update_version)).getText().toString());
    }

    @Test
    public void clearsTheCacheSetsTheServerAndLogsOut() throws Exception {
        logIn();
        Glide.tearDown(); // an earlier test's Glide holds that test's cache folder
        // A 2048-byte file in the photo cache: 2048 / 1024 gives the 2.00KB the screen reports,
        // and clearing brings it to 0.00KB.
        Files.write(new File(Glide.getPhotoCacheDir(app), "cached.0").toPath(), new byte[2048]);
        Activity setting = open("/setting");
        assertEquals("2.00KB", text(setting, R.id.totalcachesize));
        tap(setting, R.id.setting_clear);
        TestServer.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00KB", text(setting, R.id.totalcachesize));

        tap(setting, R.id.setting_ip);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is the first child of the AppCompat custom panel and starts with
        // the current BASEURL.
        EditText edit = (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(Url.getInstance().BASEURL, edit.getText().toString());
        edit.setText("http://10.0.2.2:8080");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handling finish before both the Url
        // singleton and the BASEURL preference are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://10.0.2.2:8080", Url.getInstance().BASEURL);
        assertEquals("http://10.0.2.2:8080", SharedPreferencesUtils.get(setting, "BASEURL", ""));

        // Logging out opens the main tab screen, stores TOKEN as empty and finishes settings; the
        // default x makes a missing key fail the check, so the token must be stored as an empty
        // string.
        assertEquals(MainTabAcitivity.class.getName(), opened(setting, R.id.exit_login));
        assertEquals("", SharedPreferencesUtils.get(setting, "TOKEN", "x"));
        assertTrue(setting.isFinishing());
    }
}
