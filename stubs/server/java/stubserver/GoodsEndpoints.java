package stubserver;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import static stubserver.AppServer.isEmpty;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: goods pages: details per platform, coupon links, collections,
 * Taobao authorisation, share posters.
 */
final class GoodsEndpoints {
    private final AppServer server;
    /** The goods_id each user (by uid) has collected. */
    private final Map<Object, Set<String>> collections = new HashMap<>();
    /** The one placeholder picture served for share posters and goods images. */
    private final byte[] png;

    private GoodsEndpoints(AppServer server) throws IOException {
        this.server = server;
        png = AppServer.png(240, 0xff5000);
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
        server.on("/amoy_v2/user/goods-like", goods::collect);
        server.on("/amoy_v2/user/delete-collection", goods::deleteCollection);
        server.on("/amoy/user/create-share", goods::shareImage);
        // The goods' own pictures (goods.json "images") are served here as the same placeholder.
        for (Map<String, Object> item : server.goods()) {
            for (Object url : (List<?>) item.get("images")) {
                server.on(URI.create(String.valueOf(url)).getPath(), p -> AppServer.raw(200, "image/png", goods.png, null));
            }
        }
    }

    /** The goods whose goods_id (the same as its origin_id) is id. */
    Map<String, Object> find(String id) {
        for (Map<String, Object> item : server.goods()) {
            if (item.get("goods_id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** The reply whose data is made of the goods id names. */
    private Map<String, Object> withGoods(String id, Function<Map<String, Object>, Object> data) {
        Map<String, Object> item = find(id);
        return item == null ? reply(1, "商品不存在", null) : reply(0, "ok", data.apply(item));
    }

    /** The goods, with is_collect 1 when the token's user has collected it. */
    private Map<String, Object> detail(Map<String, String> p) {
        return withGoods(p.get("id"), item -> {
            Map<String, Object> data = new LinkedHashMap<>(item);
            Map<String, Object> user = user(p);
            data.put("is_collect", user != null && collected(user).contains(String.valueOf(item.get("goods_id"))) ? 1 : 0);
            return data;
        });
    }

    /** The goods behind a material post, as a one-item list. */
    private Map<String, Object> materialDetail(Map<String, String> p) {
        return withGoods(p.get("id"), Collections::singletonList);
    }

    private Map<String, Object> jdShopName(Map<String, String> p) {
        return withGoods(p.get("id"), item -> {
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("shop_name", item.get("shop_name"));
            shop.put("shop_logo", item.get("shop_logo"));
            shop.put("shop_url", item.get("shop_url"));
            return shop;
        });
    }

    /** The signed-in user, or null. */
    private Map<String, Object> user(Map<String, String> p) {
        return server.userBy("token", p.get("token"));
    }

    /** What link makes of the user and the goods; code 2 asks for the Taobao authorisation first. */
    private Map<String, Object> taobao(Map<String, String> p, BiFunction<Map<String, Object>, Map<String, Object>, Object> link) {
        Map<String, Object> user = user(p);
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        if (!"1".equals(String.valueOf(user.get("tb_auth")))) {
            return reply(2, "请先完成淘宝授权", null);
        }
        return withGoods(p.get("id"), item -> link.apply(user, item));
    }

    /** The Taobao code to copy for a goods. */
    private Map<String, Object> taobaoCode(Map<String, String> p) {
        return taobao(p, (user, item) -> "￥" + Integer.toString((item.get("goods_id") + "/" + user.get("uid")).hashCode() & 0x7fffffff, 36).toUpperCase() + "￥");
    }

    private Map<String, Object> taobaoCouponUrl(Map<String, String> p) {
        return taobao(p, (user, item) -> Collections.singletonMap("coupon_url", item.get("coupon_url") + "?uid=" + user.get("uid")));
    }

    /** A short link for a JD coupon that carries the user. */
    private Map<String, Object> jdPromotionUrl(Map<String, String> p) {
        Map<String, Object> user = user(p);
        Map<String, Object> item = find(p.get("id"));
        if (user == null || item == null || isEmpty(p.get("coupon_url"))) {
            return reply(1, "转链失败", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shortURL", server.host() + "/u/" + item.get("goods_id") + "-" + user.get("uid"));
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

    private Set<String> collected(Map<String, Object> user) {
        return collections.computeIfAbsent(user.get("uid"), uid -> new LinkedHashSet<>());
    }

    private Map<String, Object> collect(Map<String, String> p) {
        Map<String, Object> user = user(p);
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        Map<String, Object> item = find(p.get("goods_id"));
        if (item == null) {
            return reply(1, "商品不存在", null);
        }
        collected(user).add(String.valueOf(item.get("goods_id")));
        return reply(0, "收藏成功", null);
    }

    private Map<String, Object> deleteCollection(Map<String, String> p) {
        Map<String, Object> user = user(p);
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        if (!collected(user).remove(p.get("goods_id"))) {
            return reply(1, "未收藏该商品", null);
        }
        return reply(0, "已取消收藏", null);
    }

    /** The share poster of a goods: a renderer's plain stand-in picture. */
    private Map<String, Object> shareImage(Map<String, String> p) {
        return find(p.get("num_iid")) == null ? reply(1, "商品不存在", null) : AppServer.raw(200, "image/png", png, null);
    }
}
