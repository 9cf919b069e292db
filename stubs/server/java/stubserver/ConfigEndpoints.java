/*
 * Answers the WeChat sign-in, SMS login code, share-scan and settings routes: register reads
 * config.json once and binds each path to a handler that returns a reply map. Setting reads come
 * straight from that map, while sign-in reads and changes the server's user records and hands out
 * a new random token on each success. The code, openid and access_token are only checked for being
 * non-empty here, never with WeChat.
 */
package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.AppServer.isEmpty;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: WeChat sign-in and the configuration reads, answered from
 * config.json.
 */
final class ConfigEndpoints {
    private final AppServer server;
    private final Map<String, Object> config;

    private ConfigEndpoints(AppServer server, Map<String, Object> config) {
        this.server = server;
        this.config = config;
    }

    static void register(AppServer server, String seedDir) throws IOException {
        ConfigEndpoints c = new ConfigEndpoints(server, server.readSeed(seedDir, "config.json"));
        server.on("/amoy/app/info", p -> c.read("welcome"));
        server.on("/amoy/app/guide", p -> c.read("guide"));
        server.on("/amoy/home/slides", p -> c.read("slides"));
        server.on("/amoy/material/material-cate", p -> c.read("material_cate"));
        server.on("/amoy/home/bobao-list", p -> c.read("bobao"));
        server.on("/amoy/home/isyouhuiquan", p -> c.read("youhuiquan"));
        server.on("/amoy/user/applingquan", p -> c.read("applingquan"));
        server.on("/amoy/config/get-config", c::getConfig);
        server.on("/api/w1/share/download", c::mobileScan);
        server.on("/amoy_v2/auth/login-sms", c::loginSmsCode);
        server.on("/amoy/auth/we-login", c::weLogin);
    }

    /**
     * WeChat sign-in: a code alone signs in that WeChat identity; with a mobile and its code, the
     * identity (openid) is bound to that mobile, joining the mobile's account when it has one.
     */
    private Map<String, Object> weLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        Map<String, Object> user;
        if (isEmpty(mobile)) {
            if (isEmpty(p.get("code"))) {
                return reply(1, "微信授权失败", null);
            }
            user = server.wxUser(p.get("code"));
        } else {
            if (isEmpty(p.get("openid")) || isEmpty(p.get("access_token"))) {
                return reply(1, "微信授权失败", null);
            }
            if (!server.takeCode(mobile, p.get("sms_code"))) {
                return reply(1, "验证码错误", null);
            }
            user = server.userBy("mobile", mobile);
            Map<String, Object> wx = server.userBy("wx_code", p.get("openid"));
            if (user == null) {
                user = wx != null ? wx : server.wxUser(p.get("openid"));
                user.put("mobile", mobile);
                Map<String, Object> inviter = server.userBy("invite_code", p.get("invite_code"));
                if (inviter != null && inviter != user) {
                    user.put("referrer", inviter.get("uid"));
                }
            } else if (wx != user) {
                server.users().remove(wx);
                user.put("wx_code", p.get("openid"));
            }
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return reply(0, "登录成功", user);
    }

    /** A login code for any well-formed mobile. */
    private Map<String, Object> loginSmsCode(Map<String, String> p) {
        if (!AppServer.isMobile(p.get("mobile"))) {
            return reply(1, "请输入正确的手机号", null);
        }
        server.issueCode(p.get("mobile"));
        return reply(0, "验证码已发送", null);
    }

    private Map<String, Object> read(String key) {
        return reply(0, "ok", config.get(key));
    }

    /** One named setting: data {name, value}. */
    private Map<String, Object> getConfig(Map<String, String> p) {
        Object value = AppServer.asMap(config.get("configs")).get(p.get("name"));
        if (value == null) {
            return reply(1, "没有该配置", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", p.get("name"));
        data.put("value", value);
        return reply(0, "ok", data);
    }

    /** A scanned share code names the user who shared: data holds that user's invite code. */
    private Map<String, Object> mobileScan(Map<String, String> p) {
        Map<String, Object> sharer = isEmpty(p.get("code")) ? null : server.userBy("uid", p.get("code"));
        if (sharer == null) {
            return reply(1, "二维码无效", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("invite_code", sharer.get("invite_code"));
        return reply(0, "ok", data);
    }
}
