package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.AppServer.isEmpty;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: account by password, WeChat sign-in and the configuration reads,
 * answered from config.json.
 */
final class ConfigEndpoints {
    private final AppServer server;
    private final Map<String, Object> config;

    private ConfigEndpoints(AppServer server, Map<String, Object> config) {
        this.server = server;
        this.config = config;
    }

    static void register(AppServer server, String seedDir) throws IOException {
        ConfigEndpoints c = new ConfigEndpoints(server, AppServer.readSeed(seedDir, "config.json"));
        server.on("/amoy/app/info", p -> c.read("welcome"));
        server.on("/amoy/app/guide", p -> c.read("guide"));
        server.on("/amoy/home/slides", p -> c.read("slides"));
        server.on("/amoy/material/material-cate", p -> c.read("material_cate"));
        server.on("/amoy/home/bobao-list", p -> c.read("bobao"));
        server.on("/amoy/home/isyouhuiquan", p -> c.read("youhuiquan"));
        server.on("/amoy/user/applingquan", p -> c.read("applingquan"));
        server.on("/amoy/config/get-config", c::getConfig);
        server.on("/api/w1/share/download", c::mobileScan);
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
