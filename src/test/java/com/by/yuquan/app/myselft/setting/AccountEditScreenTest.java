/*
 * Exercises the account settings screens for the user that logIn signs in: nickname, weixin
 * number, bound account, password reset and withdrawal account. Each test fills fields with
 * setText, submits with click, and waits on a toast or on the activity finishing. It then checks
 * both the user JSON kept in preferences under USERINFO and a fresh user read from the server.
 * Screens that need a code first have the server issue an SMS code, read it with issuedCode, and
 * submit a different code to see the refusal before the real one.
 */
package com.by.yuquan.app.myselft.setting;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The account edits of the settings, by the seeded user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountEditScreenTest extends TestServer {
    /**
     * The number the edit screens show for the signed-in user, and the key under which issuedCode
     * is read.
     */
    private static final String MOBILE = "13800001111";
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        logIn();
    }

    /**
     * Reads one field of the user JSON saved in preferences. The key must be present, since
     * get(key) returns null otherwise and getAsString then throws.
     */
    private String stored(String key) {
        return new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(ctx, "USERINFO", "")), JsonObject.class).get(key).getAsString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Fetches the user afresh from the server through LoginService, so the checks see what was
     * saved there and not only the local copy.
     */
    private HashMap userInfo() throws Exception {
        return (HashMap) reply(l -> LoginService.getInstance(ctx).getUserInfo(l)).get("data");
    }

    /** Submits while the server knows no token, which it refuses: the screen says why and stays. */
    private static void refusedWithoutToken(Activity a) throws Exception {
        // The blank token makes the submit fail with the login toast while the screen stays open.
        // t1 is put back afterwards, because the following submit in each test is expected to
        // succeed.
        SharedPreferencesUtils.put(a, "TOKEN", "");
        click(a, R.id.submit);
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        SharedPreferencesUtils.put(a, "TOKEN", "t1");
    }

    @Test
    public void nicknameIsSaved() throws Exception {
        ChangeNickNameActivity a = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        // The field starts filled from the stored user, and clearEdit empties it.
        assertEquals("小余", text(a, R.id.userNickName));
        click(a, R.id.clearEdit);
        assertEquals("", text(a, R.id.userNickName));
        type(a, R.id.userNickName, "新昵称");
        refusedWithoutToken(a);
        click(a, R.id.submit);
        // Finishing marks the save as done; the activity's result code 1 and nickname extra are
        // checked, and realname on the server must be unchanged.
        TestServer.waitFor(a::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称", stored("nickname"));
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("新昵称", shadowOf(a).getResultIntent().getStringExtra("nickname"));
        HashMap user = userInfo();
        assertEquals("新昵称", user.get("nickname"));
        assertEquals("余小券", user.get("realname"));
    }

    @Test
    public void weixinNumberIsSaved() throws Exception {
        WeixNumberActivity a = Robolectric.buildActivity(WeixNumberActivity.class).setup().get();
        type(a, R.id.weixNumber, "");
        // An empty number is refused before any request is sent, so the toast is read without
        // waiting.
        click(a, R.id.submit);
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.weixNumber, "wx_new");
        refusedWithoutToken(a);
        click(a, R.id.submit);
        TestServer.waitFor(a::isFinishing);
        assertEquals("微信号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx_new", stored("wx_number"));
        // This screen sets result code 2, where the nickname screen sets 1.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("wx_new", shadowOf(a).getResultIntent().getStringExtra("wx_number"));
        assertEquals("wx_new", userInfo().get("wx_number"));
    }

    @Test
    public void alipayIsBoundWithTheSmsCode() throws Exception {
        BindingZfbActivity a = Robolectric.buildActivity(BindingZfbActivity.class).setup().get();
        assertEquals(MOBILE, text(a, R.id.userPhone));
        // The tap starts the code request and switches the button label to a 60-second countdown;
        // captcha(1) is the TestServer step taken right after the tap.
        click(a, R.id.getYzmBtn);
        captcha(1);
        assertEquals("60S", text(a, R.id.getYzmBtn));
        // The code is read only once the server has issued it.
        TestServer.waitFor(() -> server.issuedCode(MOBILE) != null);
        String code = server.issuedCode(MOBILE);
        type(a, R.id.zfb_username, "张三");
        type(a, R.id.zfb_number, "zs@alipay.com");
        // The wrong code is picked to differ from the issued one: 1111 if the issued code is 0000,
        // and 0000 otherwise.
        type(a, R.id.userYZM, code.equals("0000") ? "1111" : "0000");
        click(a, R.id.submit);
        // The refused bind keeps the screen open, so the same screen is reused with the right
        // code.
        TestServer.waitFor(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        type(a, R.id.userYZM, code);
        click(a, R.id.submit);
        TestServer.waitFor(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound account is checked locally under withdraw_to and on the server, together with
        // the name typed.
        assertEquals("zs@alipay.com", stored("withdraw_to"));
        HashMap user = userInfo();
        assertEquals("zs@alipay.com", user.get("withdraw_to"));
        assertEquals("张三", user.get("realname"));
    }

    @Test
    public void passwordIsResetWithTheSmsCode() throws Exception {
        ChangePWDActivity a = Robolectric.buildActivity(ChangePWDActivity.class).setup().get();
        assertEquals(MOBILE, text(a, R.id.userPhone));
        // The phone field shows the stored mobile and cannot be edited.
        assertFalse(a.findViewById(R.id.userPhone).isEnabled());
        click(a, R.id.getYzmBtn);
        assertEquals("60S", text(a, R.id.getYzmBtn));
        TestServer.waitFor(() -> server.issuedCode(MOBILE) != null);
        // Each step sets only the new password and submits with the code field still empty. The
        // toasts therefore show the check order: empty, under 6 characters (5 given), over 32 (33
        // given), then a valid 8-character password with no code.
        String[][] steps = {{"", "密码不能为空"}, {"12345", "密码不能小于6位"},
                {"123456789012345678901234567890123", "密码不能大于32位"}, {"newpass1", "验证码不能为空"}};
        for (String[] step : steps) {
            type(a, R.id.userNewPWD, step[0]);
            click(a, R.id.submit);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        String code = server.issuedCode(MOBILE);
        type(a, R.id.userYZM, code.equals("0000") ? "1111" : "0000");
        click(a, R.id.submit);
        // A wrong code gets its own toast from the reply, and the screen stays open.
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        type(a, R.id.userYZM, code);
        click(a, R.id.submit);
        TestServer.waitFor(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        LoginService login = LoginService.getInstance(ctx);
        // Logging in with the new password returns code 0 and with the old one code 1, so only the
        // new password works on the server.
        assertEquals(0, reply(l -> login.login(MOBILE, "newpass1", "", l)).get("code"));
        assertEquals(1, reply(l -> login.login(MOBILE, "yq123456", "", l)).get("code"));
    }

    @Test
    public void editScreensOpenWithNoStoredUser() {
        // With the stored user info blanked, each of the three screens still opens and shows an
        // empty field.
        SharedPreferencesUtils.put(ctx, "USERINFO", "");
        assertEquals("", text(Robolectric.buildActivity(ChangePWDActivity.class).setup().get(), R.id.userPhone));
        assertEquals("", text(Robolectric.buildActivity(WeixNumberActivity.class).setup().get(), R.id.weixNumber));
        assertEquals("", text(Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get(), R.id.userNickName));
    }

    @Test
    public void withdrawalAccountIsAddedThenChanged() throws Exception {
        AddAccountNumberActivity a = Robolectric.buildActivity(AddAccountNumberActivity.class).setup().get();
        assertEquals("添加账号", text(a, R.id.titleBar_title));
        // Empty fields are checked in order before any request is sent: name, then account, then
        // code, each answered at once by a toast.
        click(a, R.id.submit);
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.zfb_username, "李四");
        click(a, R.id.submit);
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.zfb_number, "ls@alipay.com");
        click(a, R.id.submit);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(a, R.id.getYzmBtn);
        assertEquals("60S", text(a, R.id.getYzmBtn));
        TestServer.waitFor(() -> server.issuedCode(MOBILE) != null);
        type(a, R.id.userYZM, server.issuedCode(MOBILE));
        click(a, R.id.submit);
        TestServer.waitFor(a::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ls@alipay.com", stored("withdraw_to"));
        // A second screen, opened after the save, shows the other title.
        AddAccountNumberActivity again = Robolectric.buildActivity(AddAccountNumberActivity.class).setup().get();
        assertEquals("更换账号", text(again, R.id.titleBar_title));
    }
}
