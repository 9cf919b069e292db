package stubserver;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in server: the my-page, about and customer-service endpoints (customer service,
 * agreements).
 * Their content is the seed about.json.
 */
final class AboutEndpoints {
    private AboutEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
        Map<String, Object> seed = server.readSeed(seedDir, "about.json");
        // The signed-in user's customer service: {openday, opentime, wechat}.
        server.on("/amoy/user/service-qrcode", p -> server.userBy("token", p.get("token")) == null
                ? AppServer.reply(401, "请先登录", null) : AppServer.reply(0, "ok", seed.get("service")));
        // type 1 隐私政策, 2 用户协议, 3 交易协议: {title, content}.
        server.on("/amoy/user/get-user-agreement", p -> {
            Object agreement = AppServer.asMap(seed.get("agreements")).get(String.valueOf(p.get("type")));
            return agreement == null ? AppServer.reply(1, "没有该协议", null) : AppServer.reply(0, "ok", agreement);
        });
    }
}
