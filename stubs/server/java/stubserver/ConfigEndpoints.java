package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: Account by password, WeChat sign-in and the configuration reads.
 */
final class ConfigEndpoints {
    private ConfigEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
