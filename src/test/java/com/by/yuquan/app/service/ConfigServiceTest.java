package com.by.yuquan.app.service;

import com.by.yuquan.app.TestServer;
import com.by.yuquan.base.liftful.OnLoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;

/** The welcome, guide and configuration reads return what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {
    private AppServer server;
    private ConfigService config;
    private LoginService login;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        config = ConfigService.getInstance(RuntimeEnvironment.getApplication());
        login = LoginService.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static HashMap call(Consumer<OnLoadListener<HashMap>> request) throws InterruptedException {
        AtomicReference<HashMap> reply = new AtomicReference<>();
        request.accept(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                reply.set(map);
            }

            @Override
            public void fail(HashMap map) {
                reply.set(map);
            }
        });
        TestServer.waitFor(() -> reply.get() != null);
        return reply.get();
    }

    private static Object data(HashMap reply) {
        assertEquals("0", String.valueOf(reply.get("code")));
        return reply.get("data");
    }

    @Test
    public void welcomeAndGuidePagesReturnTheSeededImages() throws Exception {
        assertEquals(1, ((ArrayList) data(call(login::getWelcomeImage))).size());
        ArrayList guide = (ArrayList) data(call(login::getGuidPage));
        assertEquals("/static/guide3.png", ((HashMap) guide.get(2)).get("img"));
    }

    @Test
    public void configReadsReturnWhatTheServerHolds() throws Exception {
        assertEquals("400-800-1234", ((HashMap) data(call(l -> config.getConfig("service_phone", l)))).get("value"));
        assertEquals("1", String.valueOf(call(l -> config.getConfig("no_such_setting", l)).get("code")));
        assertEquals(2, ((ArrayList) data(call(config::getHomeSlides))).size());
        ArrayList categories = (ArrayList) data(call(config::getMaterialConfig));
        assertEquals(2, ((ArrayList) ((HashMap) categories.get(0)).get("sonList")).size());
        assertEquals("阿券", ((HashMap) ((ArrayList) data(call(config::getBoBoInfo))).get(1)).get("nickname"));
        assertEquals(1, ((HashMap) data(call(config::search_isyouhuiquan))).get("is_youhuiquan"));
        assertEquals(0, ((HashMap) data(call(config::user_applingquan))).get("status"));
        assertEquals("京东", ((HashMap) ((ArrayList) data(call(l -> config.getOrderTypeConfig("", l)))).get(1)).get("name"));
        assertEquals("YQ8888", ((HashMap) data(call(l -> login.getMobileScanYqm("1", l)))).get("invite_code"));
        assertEquals("1", String.valueOf(call(l -> login.getMobileScanYqm("999", l)).get("code")));
    }
}
