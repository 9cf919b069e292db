package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AppServer.asMap;
import static stubserver.AppServer.isEmpty;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: the material feed and the article page. Posts come from
 * material.json; each post's items name goods of goods.json by goods_id, and are sent as those
 * goods. The article page is article.html beside it.
 */
final class MaterialEndpoints {
    private final AppServer server;
    private final List<Object> posts;
    private final int pageSize;

    private MaterialEndpoints(AppServer server, Map<String, Object> seed) {
        this.server = server;
        this.posts = (List<Object>) seed.get("posts");
        this.pageSize = (Integer) seed.get("page_size");
    }

    static void register(AppServer server, String seedDir) throws IOException {
        MaterialEndpoints m = new MaterialEndpoints(server, server.readSeed(seedDir, "material.json"));
        server.on("/amoy/material/material-data", m::data);
        byte[] article = Files.readAllBytes(Paths.get(seedDir, "article.html"));
        server.on("/uqWeb/html/material/index.html", p -> AppServer.raw(200, "text/html; charset=utf-8", article, null));
    }

    /** An id as the app may send it: 1, "1" and "1.0" are the same. */
    private static String id(Object o) {
        return String.valueOf(o).replaceFirst("\\.0+$", "");
    }

    /** One page of the posts of category cid ("all": every post under pid; no pid: every post). */
    private Map<String, Object> data(Map<String, String> p) {
        String cid = p.get("cid");
        String pid = p.get("pid");
        List<Object> matched = new ArrayList<>();
        for (Object o : posts) {
            Map<String, Object> post = asMap(o);
            if ("all".equals(cid) ? isEmpty(pid) || id(pid).equals(id(post.get("pid"))) : id(cid).equals(id(post.get("cid")))) {
                matched.add(row(post));
            }
        }
        return reply(0, "ok", AppServer.page(matched, p.get("page"), pageSize));
    }

    /** The post with its items replaced by their goods, their coupon links and the first one's earning. */
    private Map<String, Object> row(Map<String, Object> post) {
        Map<String, Object> row = new LinkedHashMap<>(post);
        List<Object> items = new ArrayList<>();
        List<Object> couponUrls = new ArrayList<>();
        for (Object o : (List<Object>) post.get("items")) {
            for (Map<String, Object> goods : server.goods()) {
                if (asMap(o).get("goods_id").equals(goods.get("goods_id"))) {
                    items.add(goods);
                    couponUrls.add(goods.get("coupon_url"));
                }
            }
        }
        row.put("items", items);
        row.put("coupon_urls", couponUrls);
        if (!items.isEmpty()) {
            row.put("estimated_earn", asMap(items.get(0)).get("estimated_earn"));
        }
        return row;
    }
}
