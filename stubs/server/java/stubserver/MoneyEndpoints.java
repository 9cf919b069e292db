package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: Income, withdrawal and order endpoints.
 */
final class MoneyEndpoints {
    private MoneyEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
