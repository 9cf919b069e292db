/*
 * Reads the welcome images, guide pages and several configuration values through ConfigService and
 * LoginService, and checks each against the data the test server is seeded with. reply turns a
 * call that takes a listener into its reply map, and data checks the code before handing back the
 * data part.
 */
package com.by.yuquan.app.service;

import com.by.yuquan.app.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** The welcome, guide and configuration reads return what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest extends TestServer {
    private ConfigService config;
    private LoginService login;

    @Before
    public void setUp() {
        config = ConfigService.getInstance(RuntimeEnvironment.getApplication());
        login = LoginService.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * String.valueOf lets the check pass whether the code comes back as the number 0 or the string
     * 0. Any other code fails the test before data is read.
     */
    private static Object data(HashMap reply) {
        assertEquals("0", String.valueOf(reply.get("code")));
        return reply.get("data");
    }

    @Test
    public void welcomeAndGuidePagesReturnTheSeededImages() throws Exception {
        // Method references fit where reply expects a call that takes only the listener; calls
        // with more arguments use lambdas.
        assertEquals(1, ((ArrayList) data(reply(login::getWelcomeImage))).size());
        ArrayList guide = (ArrayList) data(reply(login::getGuidPage));
        assertEquals("/static/guide3.png", ((HashMap) guide.get(2)).get("img"));
    }

    @Test
    public void configReadsReturnWhatTheServerHolds() throws Exception {
        assertEquals("400-800-1234", ((HashMap) data(reply(l -> config.getConfig("service_phone", l)))).get("value"));
        assertEquals(2, ((ArrayList) data(reply(config::getHomeSlides))).size());
        ArrayList categories = (ArrayList) data(reply(config::getMaterialConfig));
        // The first material category holds two child entries under sonList.
        assertEquals(2, ((ArrayList) ((HashMap) categories.get(0)).get("sonList")).size());
        assertEquals("阿券", ((HashMap) ((ArrayList) data(reply(config::getBoBoInfo))).get(1)).get("nickname"));
        assertEquals(1, ((HashMap) data(reply(config::search_isyouhuiquan))).get("is_youhuiquan"));
        assertEquals(0, ((HashMap) data(reply(config::user_applingquan))).get("status"));
        // getOrderTypeConfig with an empty first argument returns the type list, and its second
        // entry is checked.
        assertEquals("京东", ((HashMap) ((ArrayList) data(reply(l -> config.getOrderTypeConfig("", l)))).get(1)).get("name"));
        assertEquals("YQ8888", ((HashMap) data(reply(l -> login.getMobileScanYqm("1", l)))).get("invite_code"));
    }
}
