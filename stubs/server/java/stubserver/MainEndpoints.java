package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: main-screen endpoints: the version check and the new version's file.
 */
final class MainEndpoints {
    private MainEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
