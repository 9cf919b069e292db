package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: my-page, about and customer-service endpoints: customer service, agreements.
 */
final class AboutEndpoints {
    private AboutEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
