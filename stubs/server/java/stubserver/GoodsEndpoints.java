package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in server: Goods pages: details per platform, coupon links, collections, Taobao authorisation, share posters.
 */
final class GoodsEndpoints {
    private GoodsEndpoints() {
    }

    static void register(AppServer server, String seedDir) throws IOException {
    }
}
