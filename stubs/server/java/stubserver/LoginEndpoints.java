package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: Sign-in endpoints: the login screens' SMS code, phone and WeChat login, binding a phone, inviters.
 */
final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
