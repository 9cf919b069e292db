package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: Search: the guide text, hot keywords and the per-platform goods search.
 */
final class SearchEndpoints {
    private SearchEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
