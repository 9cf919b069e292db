package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: The material feed and its share count.
 */
final class MaterialEndpoints {
    private MaterialEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
