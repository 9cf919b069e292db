package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AppServer.isEmpty;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: goods pages: details per platform, coupon links, collections,
 * Taobao authorisation, share posters.
 */
final class GoodsEndpoints {
    private final AppServer server;

    private GoodsEndpoints(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server, String seedDir) throws IOException {
        GoodsEndpoints goods = new GoodsEndpoints(server);
        server.on("/amoy/taobao/goods-item", goods::detail);
        server.on("/amoy/jd/new-detail", goods::detail);
        server.on("/amoy/pdd/goods-detail", goods::detail);
        server.on("/amoy_v2/material/detail", goods::materialDetail);
        server.on("/amoy/jd/shop-name", goods::jdShopName);
        server.on("/amoy/taobao/goods-detail", goods::taobaoCode);
        server.on("/amoy/taobao/goods-detail-url", goods::taobaoCouponUrl);
        server.on("/amoy/jd/promotion-url", goods::jdPromotionUrl);
        server.on("/app/oauth4", goods::authTaobao);
    }

    /** The goods whose goods_id or origin_id is id. */
    Map<String, Object> find(String id) {
        if (isEmpty(id)) {
            return null;
        }
        for (Map<String, Object> item : server.goods()) {
            if (id.equals(String.valueOf(item.get("goods_id"))) || id.equals(String.valueOf(item.get("origin_id")))) {
                return item;
            }
        }
        return null;
    }

    private Map<String, Object> detail(Map<String, String> p) {
        Map<String, Object> item = find(p.get("id"));
        return item == null ? reply(1, "商品不存在", null) : reply(0, "ok", item);
    }

    /** The goods behind a material post, as a one-item list. */
    private Map<String, Object> materialDetail(Map<String, String> p) {
        Map<String, Object> item = find(p.get("id"));
        if (item == null) {
            return reply(1, "商品不存在", null);
        }
        List<Object> data = new ArrayList<>();
        data.add(item);
        return reply(0, "ok", data);
    }

    private Map<String, Object> jdShopName(Map<String, String> p) {
        Map<String, Object> item = find(p.get("id"));
        if (item == null) {
            return reply(1, "商品不存在", null);
        }
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("shop_name", item.get("shop_name"));
        shop.put("shop_logo", item.get("shop_logo"));
        shop.put("shop_url", item.get("shop_url"));
        return reply(0, "ok", shop);
    }

    /** The signed-in user, or null. */
    private Map<String, Object> user(Map<String, String> p) {
        return server.userBy("token", p.get("token"));
    }

    private static boolean authorised(Map<String, Object> user) {
        return "1".equals(String.valueOf(user.get("tb_auth")));
    }

    /** The Taobao code to copy for a goods; code 2 asks for the Taobao authorisation first. */
    private Map<String, Object> taobaoCode(Map<String, String> p) {
        Map<String, Object> user = user(p);
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        if (!authorised(user)) {
            return reply(2, "请先完成淘宝授权", null);
        }
        Map<String, Object> item = find(p.get("id"));
        if (item == null) {
            return reply(1, "商品不存在", null);
        }
        String code = Integer.toString((item.get("goods_id") + "/" + user.get("uid")).hashCode() & 0x7fffffff, 36).toUpperCase();
        return reply(0, "ok", "￥" + code + "￥");
    }

    private Map<String, Object> taobaoCouponUrl(Map<String, String> p) {
        Map<String, Object> user = user(p);
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        if (!authorised(user)) {
            return reply(2, "请先完成淘宝授权", null);
        }
        Map<String, Object> item = find(p.get("id"));
        if (item == null) {
            return reply(1, "商品不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coupon_url", item.get("coupon_url") + "?uid=" + user.get("uid"));
        return reply(0, "ok", data);
    }

    /** A short link for a JD coupon that carries the user. */
    private Map<String, Object> jdPromotionUrl(Map<String, String> p) {
        Map<String, Object> user = user(p);
        Map<String, Object> item = find(p.get("id"));
        if (user == null || item == null || isEmpty(p.get("coupon_url"))) {
            return reply(1, "转链失败", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shortURL", "http://127.0.0.1:" + server.port() + "/u/" + item.get("goods_id") + "-" + user.get("uid"));
        return reply(0, "ok", data);
    }

    /** Records that the token's user has authorised Taobao. */
    private Map<String, Object> authTaobao(Map<String, String> p) {
        Map<String, Object> user = user(p);
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        user.put("tb_auth", 1);
        return reply(0, "授权成功", null);
    }
}
