package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AppServer.isEmpty;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: search: the guide text, hot keywords and the per-platform goods
 * search.
 * Hot keywords are the seeded ones and every searched keyword, most searched first.
 */
final class SearchEndpoints {
    private static final int PAGE_SIZE = 10;
    private final AppServer server;
    private final Map<String, Object> seed;
    private final Map<String, Integer> hot = new LinkedHashMap<>();

    private SearchEndpoints(AppServer server, Map<String, Object> seed) {
        this.server = server;
        this.seed = seed;
        AppServer.asMap(seed.get("hot")).forEach((k, v) -> hot.put(k, (Integer) v));
    }

    static void register(AppServer server, String seedDir) throws IOException {
        SearchEndpoints search = new SearchEndpoints(server, server.readSeed(seedDir, "search.json"));
        server.on("/amoy/home/search-guide", search::guide);
        server.on("/amoy/home/search-hot", search::hot);
        server.on("/amoy/taobao/search", p -> search.search(p, "11", "12"));
        server.on("/amoy/jd/search", p -> search.search(p, "21"));
        server.on("/amoy/pdd/search", p -> search.search(p, "31"));
        // The guide's images.
        AppServer.asMap(search.seed.get("images")).forEach((path, png) -> server.on(path,
                p -> AppServer.raw(200, "image/png", Base64.getDecoder().decode(String.valueOf(png)), null)));
    }

    private Map<String, Object> guide(Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", String.valueOf(seed.get("guide")));
        return reply(0, "ok", data);
    }

    private Map<String, Object> hot(Map<String, String> p) {
        List<String> keywords = new ArrayList<>(hot.keySet());
        keywords.sort((a, b) -> hot.get(b) - hot.get(a));
        return reply(0, "ok", keywords);
    }

    /** One page of the goods of those from_ids whose title holds the keyword. */
    private Map<String, Object> search(Map<String, String> p, String... fromIds) {
        String keyword = p.get("keyword");
        if (isEmpty(keyword) || keyword.trim().isEmpty()) {
            return reply(1, "搜索内容不能为空", null);
        }
        keyword = keyword.trim();
        if ("1".equals(p.get("page"))) {
            hot.merge(keyword, 1, Integer::sum);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : server.goods()) {
            if (Arrays.asList(fromIds).contains(String.valueOf(item.get("from_id")))
                    && String.valueOf(item.get("title")).toLowerCase().contains(keyword.toLowerCase())) {
                found.add(item);
            }
        }
        return reply(0, "ok", AppServer.page(found, p.get("page"), PAGE_SIZE));
    }
}
