/*
 * Drives MyLoginMobileActivity and related screens through their views against the AppServer that
 * TestServer starts, covering the SMS code with its captcha dialog and 60-second countdown, login,
 * account binding, skip, invite codes typed or scanned from a QR code, and the route from
 * LoginSelectActivity. Results are read from stored preferences, toasts, started intents and the
 * server's own records of issued codes and users. Replies arrive on worker threads, so each step
 * that waits on the server uses waitFor or started, which idle the main looper until the condition
 * holds or ten seconds pass.
 */
package com.by.yuquan.app.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone login screens against the stand-in server, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends TestServer {
    /**
     * The number used across tests; the server issues codes for it and finds its user by it.
     */
    private static final String MOBILE = "13900003333";

    /**
     * Builds the phone login screen through setup with the given extras.
     */
    private static MyLoginMobileActivity open(Intent intent) {
        return Robolectric.buildActivity(MyLoginMobileActivity.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A missing preference comes back as "", the default passed here, so absent keys compare equal
     * to "".
     */
    private static String pref(String key) {
        return String.valueOf(SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), key, ""));
    }

    /** Waits for the screen to open the next one and returns its class name. */
    private static String next(Activity a) throws InterruptedException {
        return started(a).getComponent().getClassName();
    }

    @Test
    public void smsCodeNeedsAGoodNumberAndThePassedCaptcha() throws Exception {
        MyLoginMobileActivity a = open(new Intent());
        TextView label = a.findViewById(R.id.tv_verification_code);
        // Seven digits fail the number check before any captcha, so only the toast appears.
        type(a, R.id.et_account, "1390000");
        click(a, R.id.tv_verification_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_account, MOBILE);
        click(a, R.id.tv_verification_code);
        // Button 2 cancels the captcha; the server must then hold no code for the number.
        captcha(2);
        assertEquals("验证已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.issuedCode(MOBILE));

        click(a, R.id.tv_verification_code);
        // Button 1 passes the captcha; the label turns to "60S" at once, while the send reply
        // arrives later.
        captcha(1);
        assertEquals("60S", label.getText().toString());
        // The invite row appearing is the sign that the send reply has been handled.
        TestServer.waitFor(() -> a.findViewById(R.id.ll_invite).getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.issuedCode(MOBILE).length());
        // Advancing the looper clock 61 seconds runs out the whole countdown, so the label returns
        // to "获取验证码".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", label.getText().toString());
    }

    @Test
    public void loginWithTheIssuedCodeStoresTheUserAndOpensTheTabs() throws Exception {
        // The code is issued on the server directly, so this test needs no captcha.
        server.issueCode(MOBILE);
        MyLoginMobileActivity a = open(new Intent());
        type(a, R.id.et_account, MOBILE);
        // Prefixing x makes the code wrong, so login must not happen.
        type(a, R.id.et_verification_code, "x" + server.issuedCode(MOBILE));
        click(a, R.id.rl_go_next);
        // Nothing signals a refused login, so the test idles for a second, then checks that no
        // token was stored and the screen stayed open.
        long until = System.currentTimeMillis() + 1000;
        TestServer.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("", pref("TOKEN"));
        assertTrue(!a.isFinishing());

        type(a, R.id.et_verification_code, server.issuedCode(MOBILE));
        click(a, R.id.rl_go_next);
        // With the right code the tabs open and the token, user id, mobile and user info match the
        // server's record; REFERRER stays empty with no invite code.
        assertEquals(MainTabAcitivity.class.getName(), next(a));
        Map<String, Object> user = server.userBy("mobile", MOBILE);
        assertEquals(user.get("token"), pref("TOKEN"));
        assertEquals(String.valueOf(user.get("uid")), pref("USERID"));
        assertEquals(MOBILE, pref("MOBILE"));
        assertEquals("", pref("REFERRER"));
        assertTrue(pref("USERINFO").contains("\"invite_code\":\"" + user.get("invite_code")));
        assertTrue(a.isFinishing());
        // Waits until the server's user record gains recommend_bound, set by a request that may
        // arrive after the tabs open.
        TestServer.waitFor(() -> user.get("recommend_bound") != null);
    }

    @Test
    public void bindUsesTheWeChatTokenElseTheStoredOne() throws Exception {
        // A WeChat login with a new identity creates a user with an empty mobile; its token and
        // uid are checked below.
        HashMap wx = (HashMap) reply(l -> LoginService.getInstance(RuntimeEnvironment.getApplication()).myWxLogin("wx-identity-1", l)).get("data");
        assertEquals("", wx.get("mobile"));
        // Stores seeded user 1 as signed in, with token t1.
        logIn();

        // Without WxIntoToken the bind goes to the stored user, so the number ends on uid 1.
        bind(new Intent(), "13900004444");
        assertEquals(1, server.userBy("mobile", "13900004444").get("uid"));
        // With WxIntoToken the WeChat user gets the number and its token replaces the stored one.
        bind(new Intent().putExtra("WxIntoToken", (String) wx.get("token")), MOBILE);
        assertEquals(wx.get("uid"), server.userBy("mobile", MOBILE).get("uid"));
        assertEquals(wx.get("token"), pref("TOKEN"));
    }

    /**
     * Binds a number with a server-issued code on a screen opened with isBind, expecting the tabs
     * to open and the screen to finish.
     */
    private void bind(Intent intent, String mobile) throws Exception {
        server.issueCode(mobile);
        MyLoginMobileActivity a = open(intent.putExtra("isBind", true));
        type(a, R.id.et_account, mobile);
        type(a, R.id.et_verification_code, server.issuedCode(mobile));
        click(a, R.id.rl_go_next);
        assertEquals(MainTabAcitivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipOpensTheMainTabs() throws Exception {
        // isAllowJump shows "跳过" in the title bar's right slot, and tapping it opens the tabs.
        MyLoginMobileActivity a = open(new Intent().putExtra("isAllowJump", true));
        TextView skip = a.findViewById(R.id.right_text);
        assertEquals("跳过", skip.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.right_text_layout).getVisibility());
        skip.performClick();
        assertEquals(MainTabAcitivity.class.getName(), next(a));
    }

    @Test
    public void inviteCodeShowsTheInviterThenLogsInWithIt() throws Exception {
        server.issueCode(MOBILE);
        MyLoginMobileActivity a = open(new Intent());
        type(a, R.id.et_account, MOBILE);
        type(a, R.id.et_verification_code, server.issuedCode(MOBILE));
        // With an invite code the screen opens the inviter detail screen before logging in.
        type(a, R.id.et_invitation_code, "YQ8888");
        click(a, R.id.rl_go_next);
        // Read without waiting: the detail screen is started within the click and the looper idle
        // that follows it.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MyInviterDetailActivity.class.getName(), intent.getComponent().getClassName());

        MyInviterDetailActivity d = Robolectric.buildActivity(MyInviterDetailActivity.class, intent).setup().get();
        TextView name = d.findViewById(R.id.inviter_nickname);
        // The inviter's nickname for YQ8888 loads from the server.
        TestServer.waitFor(() -> "小余".equals(name.getText().toString()));
        assertEquals("邀请码：YQ8888", ((TextView) d.findViewById(R.id.inviter_code)).getText().toString());
        click(d, R.id.inviter_confirm);
        assertEquals(MainTabAcitivity.class.getName(), next(d));
        // Confirming logs in with the code and stores the inviter's uid, 1, as REFERRER.
        assertEquals("1", pref("REFERRER"));
        assertEquals(MOBILE, pref("MOBILE"));
        assertTrue(d.isFinishing());

        // An unknown code shows "邀请码不存在" once the lookup reply arrives.
        Robolectric.buildActivity(MyInviterDetailActivity.class, new Intent().putExtra("invite_code", "NOPE00")).setup();
        TestServer.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedShortLinkFillsTheInviteCode() throws Exception {
        MyLoginMobileActivity a = open(new Intent());
        // The scan button shows once the server asks a new number for an inviter.
        type(a, R.id.et_account, MOBILE);
        click(a, R.id.tv_verification_code);
        captcha(1);
        TestServer.waitFor(() -> a.findViewById(R.id.ll_invite).getVisibility() == View.VISIBLE);
        click(a, R.id.iv_scan);
        // The scan button asks for the camera first; the grant is given to the shadow application,
        // then reported back with request code 1.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permitted, the screen starts CaptureActivity for a result.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // A short link on the test server's /s path carrying code YQ8888.
        String link = "http://127.0.0.1:" + server.port() + "/s?c=YQ8888";
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture screen's camera field is a shadowed Camera; its preview size sets the QR
        // image size.
        Camera camera = ReflectionHelpers.getField(c, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame is width*height luma bytes followed by half as many interleaved chroma
        // bytes; 640x480 gives 307200 + 153600 = 460800. Chroma is filled with 128, which is
        // neutral, so only luma carries the code.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255, a black-on-white code.
                nv21[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // The preview callback decodes the frame, and the capture screen returns RESULT_OK with
        // the text in codedContent.
        shadowOf(camera).invokePreviewCallback(nv21);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Intent result = shadowOf(c).getResultIntent();
        assertEquals(link, result.getStringExtra("codedContent"));

        // Handing the result to the login screen resolves the link through the server and fills in
        // the code.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, result);
        EditText code = a.findViewById(R.id.et_invitation_code);
        TestServer.waitFor(() -> "YQ8888".equals(code.getText().toString()));

        // The same link with an extra X does not resolve, so the toast shows and the field is
        // cleared.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", link + "X"));
        TestServer.waitFor(() -> "获取邀请码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", code.getText().toString());
    }

    @Test
    public void loginSelectLeadsToPhoneLogin() throws Exception {
        LoginSelectActivity s = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        // The mobile login button opens the phone login screen.
        s.findViewById(R.id.login_mobile_btn).performClick();
        assertEquals(MyLoginMobileActivity.class.getName(), next(s));
    }
}
