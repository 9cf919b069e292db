package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.app.TestServer;
import com.by.yuquan.base.liftful.OnLoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Login with an SMS code through LoginService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    private static final String MOBILE = "13900002222";
    private AppServer server;
    private LoginService service;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        service = LoginService.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static OnLoadListener<HashMap> into(AtomicReference<HashMap> reply) {
        return new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                reply.set(map);
            }

            @Override
            public void fail(HashMap map) {
                reply.set(map);
            }
        };
    }

    private HashMap await(AtomicReference<HashMap> reply) throws InterruptedException {
        TestServer.waitFor(() -> reply.get() != null);
        return reply.getAndSet(null);
    }

    @Test
    public void issuedCodeLogsInAndAWrongOneIsRefused() throws Exception {
        AtomicReference<HashMap> reply = new AtomicReference<>();
        service.getCaptchaSmsVerifycode(MOBILE, "", "ticket", "randstr", "app", into(reply));
        HashMap sent = await(reply);
        assertEquals("0", String.valueOf(sent.get("code")));
        assertEquals("1", String.valueOf(((HashMap) sent.get("data")).get("isShowInvite")));
        String code = server.issuedCode(MOBILE);

        String wrong = code.equals("0000") ? "1111" : "0000";
        service.myMobileLogin(MOBILE, wrong, "", into(reply));
        assertNotEquals("0", String.valueOf(await(reply).get("code")));

        service.myMobileLogin(MOBILE, code, "YQ8888", into(reply));
        HashMap login = await(reply);
        assertEquals("0", String.valueOf(login.get("code")));
        HashMap user = (HashMap) login.get("data");
        assertEquals(MOBILE, user.get("mobile"));
        assertEquals(1, user.get("referrer"));
        assertNotNull(user.get("token"));
    }

    @Test
    public void captchaIsNeededBeforeACodeIsSent() throws Exception {
        AtomicReference<HashMap> reply = new AtomicReference<>();
        service.getCaptchaSmsVerifycode(MOBILE, "", "", "", "app", into(reply));
        assertNotEquals("0", String.valueOf(await(reply).get("code")));
        assertEquals(null, server.issuedCode(MOBILE));
    }

    @Test
    public void registeredPasswordLogsInUntilItIsReset() throws Exception {
        AtomicReference<HashMap> reply = new AtomicReference<>();
        String mobile = "13700003333";
        service.getSmsCode(mobile, LoginService.SMS_TYPE_REGISTER);
        TestServer.waitFor(() -> server.issuedCode(mobile) != null);
        String code = server.issuedCode(mobile);
        service.register(mobile, code, "", "secret1", "secret2", into(reply));
        assertNotEquals("0", String.valueOf(await(reply).get("code")));
        service.register(mobile, code, "", "secret1", "secret1", into(reply));
        assertEquals("0", String.valueOf(await(reply).get("code")));

        service.login(mobile, "secret1", "", into(reply));
        assertEquals("0", String.valueOf(await(reply).get("code")));

        service.getSmsCode(mobile, LoginService.SMS_TYPE_RESET);
        TestServer.waitFor(() -> server.issuedCode(mobile) != null);
        service.reSetPWD(mobile, server.issuedCode(mobile), "secret9", "secret9", into(reply));
        assertEquals("0", String.valueOf(await(reply).get("code")));
        service.login(mobile, "secret1", "", into(reply));
        assertNotEquals("0", String.valueOf(await(reply).get("code")));
        service.login(mobile, "secret9", "", into(reply));
        assertEquals("0", String.valueOf(await(reply).get("code")));

        service.getSmsCodeV2(mobile, into(reply));
        assertEquals("0", String.valueOf(await(reply).get("code")));
        service.login(mobile, "", server.issuedCode(mobile), into(reply));
        assertEquals("0", String.valueOf(await(reply).get("code")));
    }

    @Test
    public void weChatIdentityHasNoMobileUntilItIsBound() throws Exception {
        AtomicReference<HashMap> reply = new AtomicReference<>();
        service.myWxLogin("wx-openid-7", into(reply));
        HashMap first = (HashMap) await(reply).get("data");
        assertEquals("", first.get("mobile"));

        service.weiLogin("wx-openid-7", into(reply));
        assertEquals(first.get("uid"), ((HashMap) await(reply).get("data")).get("uid"));

        String mobile = "13600004444";
        service.getSmsCodeV2(mobile, into(reply));
        await(reply);
        service.bindWeixin(mobile, "0000".equals(server.issuedCode(mobile)) ? "1111" : "0000", "", "access", "wx-openid-7", into(reply));
        assertNotEquals("0", String.valueOf(await(reply).get("code")));
        service.bindWeixin(mobile, server.issuedCode(mobile), "", "access", "wx-openid-7", into(reply));
        assertEquals("0", String.valueOf(await(reply).get("code")));

        service.weiLogin("wx-openid-7", into(reply));
        HashMap bound = (HashMap) await(reply).get("data");
        assertEquals(first.get("uid"), bound.get("uid"));
        assertEquals(mobile, bound.get("mobile"));
    }
}
