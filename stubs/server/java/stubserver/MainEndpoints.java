package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: Main screen and my-page endpoints: the version check, customer service, agreements.
 */
final class MainEndpoints {
    private MainEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
