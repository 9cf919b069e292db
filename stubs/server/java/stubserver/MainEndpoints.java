package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.AppServer.asMap;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: main-screen endpoints: the version check and the new version's file.
 * The latest version of each device type is seeded from main.json; its file is a stand-in package.
 */
final class MainEndpoints {
    private final AppServer server;
    private final Map<String, Object> versions;

    private MainEndpoints(AppServer server, Map<String, Object> versions) {
        this.server = server;
        this.versions = versions;
    }

    static void register(AppServer server, String seedDir) throws IOException {
        MainEndpoints main = new MainEndpoints(server, asMap(server.readSeed(seedDir, "main.json").get("versions")));
        server.on("/amoy/app/version", main::version);
        for (Object v : main.versions.values()) {
            Map<String, Object> latest = asMap(v);
            byte[] file = ("stand-in package of version " + latest.get("version")).getBytes(StandardCharsets.UTF_8);
            server.on("/download/" + latest.get("file"), p -> AppServer.raw(200, "application/vnd.android.package-archive", file, null));
        }
    }

    /** data {version, url, content} when the latest version is newer than the sent one; code 201 when not. */
    private Map<String, Object> version(Map<String, String> p) {
        Map<String, Object> latest = asMap(versions.get(p.get("deviceType")));
        if (latest == null) {
            return reply(1, "不支持的设备类型", null);
        }
        if (!newer(String.valueOf(latest.get("version")), String.valueOf(p.get("version")))) {
            return reply(201, "已是最新版本", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", latest.get("version"));
        data.put("url", server.host() + "/download/" + latest.get("file"));
        data.put("content", latest.get("content"));
        return reply(0, "发现新版本", data);
    }

    /** Dotted versions compared part by part; a missing or non-numeric part counts as 0. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
