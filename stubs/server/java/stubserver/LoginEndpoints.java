package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: inviters: the inviter of an invite code, binding an inviter, and the
 * short invite link.
 */
final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
        // The inviter a code names, as the invite screen shows it.
        server.on("/amoy_v2/auth/get-invite-info", p -> {
            Map<String, Object> inviter = server.userBy("invite_code", p.get("invite_code"));
            if (inviter == null) {
                return reply(1, "邀请码不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nickname", inviter.get("nickname"));
            data.put("avatar", inviter.get("avatar"));
            data.put("invite_code", inviter.get("invite_code"));
            return reply(0, "ok", data);
        });
        // Sent after a login: the token's user's referrer (or none) is confirmed from then on.
        server.on("/amoy/user/bind-recommend", p -> {
            Map<String, Object> user = server.userBy("token", p.get("token"));
            if (user == null) {
                return reply(401, "请先登录", null);
            }
            user.put("recommend_bound", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("referrer", user.get("referrer"));
            return reply(0, "ok", data);
        });
        // A scanned short link /s?c=<invite code> redirects to the invite page carrying invite_code.
        server.on("/s", p -> server.userBy("invite_code", p.get("c")) == null ? null
                : AppServer.raw(302, "text/plain", new byte[0], server.host() + "/h5/register?invite_code=" + p.get("c")));
    }
}
