/*
 * Runs the sign-in paths of LoginService against the test server. These are SMS code login,
 * password registration and reset, code login through getSmsCodeV2, and an openid login later
 * bound to a mobile. Codes are read from the server with issuedCode, and each wrong code is built
 * to differ from the issued one. Each test uses its own mobile number, so codes and accounts from
 * one test do not meet another's.
 */
package com.by.yuquan.app.service;

import com.by.yuquan.app.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Login with an SMS code through LoginService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest extends TestServer {
    private static final String MOBILE = "13900002222";
    private LoginService service;

    @Before
    public void setUp() {
        service = LoginService.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void issuedCodeLogsInAndAWrongOneIsRefused() throws Exception {
        // The captcha-checked send reports isShowInvite 1 for this mobile, and the code it issued
        // is read straight after.
        HashMap sent = reply(l -> service.getCaptchaSmsVerifycode(MOBILE, "", "ticket", "randstr", "app", l));
        assertEquals("0", String.valueOf(sent.get("code")));
        assertEquals("1", String.valueOf(((HashMap) sent.get("data")).get("isShowInvite")));
        String code = server.issuedCode(MOBILE);

        // 1111 if the issued code is 0000, and 0000 otherwise, so the wrong code can never match.
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertNotEquals("0", String.valueOf(reply(l -> service.myMobileLogin(MOBILE, wrong, "", l)).get("code")));

        // The issued code with invite code YQ8888 logs in, and the returned user has this mobile,
        // referrer 1 and a token.
        HashMap login = reply(l -> service.myMobileLogin(MOBILE, code, "YQ8888", l));
        assertEquals("0", String.valueOf(login.get("code")));
        HashMap user = (HashMap) login.get("data");
        assertEquals(MOBILE, user.get("mobile"));
        assertEquals(1, user.get("referrer"));
        assertNotNull(user.get("token"));
    }

    @Test
    public void registeredPasswordLogsInUntilItIsReset() throws Exception {
        String mobile = "13700003333";
        // getSmsCode takes no listener, so the test waits for the server to hold a code before
        // reading it.
        service.getSmsCode(mobile, LoginService.SMS_TYPE_REGISTER);
        TestServer.waitFor(() -> server.issuedCode(mobile) != null);
        String code = server.issuedCode(mobile);
        assertEquals("0", String.valueOf(reply(l -> service.register(mobile, code, "", "secret1", "secret1", l)).get("code")));

        assertEquals("0", String.valueOf(reply(l -> service.login(mobile, "secret1", "", l)).get("code")));

        service.getSmsCode(mobile, LoginService.SMS_TYPE_RESET);
        TestServer.waitFor(() -> server.issuedCode(mobile) != null);
        // After the reset, the old password is refused and the new one is accepted.
        assertEquals("0", String.valueOf(reply(l -> service.reSetPWD(mobile, server.issuedCode(mobile), "secret9", "secret9", l)).get("code")));
        assertNotEquals("0", String.valueOf(reply(l -> service.login(mobile, "secret1", "", l)).get("code")));
        assertEquals("0", String.valueOf(reply(l -> service.login(mobile, "secret9", "", l)).get("code")));

        // getSmsCodeV2 issues another code, and login with an empty password and that code as its
        // third argument succeeds.
        assertEquals("0", String.valueOf(reply(l -> service.getSmsCodeV2(mobile, l)).get("code")));
        assertEquals("0", String.valueOf(reply(l -> service.login(mobile, "", server.issuedCode(mobile), l)).get("code")));
    }

    @Test
    public void weChatIdentityHasNoMobileUntilItIsBound() throws Exception {
        // A first login by openid returns a user with an empty mobile, and weiLogin with the same
        // openid returns that same uid.
        HashMap first = (HashMap) reply(l -> service.myWxLogin("wx-openid-7", l)).get("data");
        assertEquals("", first.get("mobile"));

        assertEquals(first.get("uid"), ((HashMap) reply(l -> service.weiLogin("wx-openid-7", l)).get("data")).get("uid"));

        String mobile = "13600004444";
        reply(l -> service.getSmsCodeV2(mobile, l));
        // Binding refuses a wrong code and accepts the issued one. Afterwards the same uid carries
        // the mobile.
        assertNotEquals("0", String.valueOf(reply(l -> service.bindWeixin(mobile, "0000".equals(server.issuedCode(mobile)) ? "1111" : "0000", "", "access", "wx-openid-7", l)).get("code")));
        assertEquals("0", String.valueOf(reply(l -> service.bindWeixin(mobile, server.issuedCode(mobile), "", "access", "wx-openid-7", l)).get("code")));

        HashMap bound = (HashMap) reply(l -> service.weiLogin("wx-openid-7", l)).get("data");
        assertEquals(first.get("uid"), bound.get("uid"));
        assertEquals(mobile, bound.get("mobile"));
    }
}
