package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: The signed-in user's account edits: nickname and WeChat number, Alipay binding, SMS codes for them, passwords.
 */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
