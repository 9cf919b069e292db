/*
 * The constructor loads seed.json, goods.json and the other seed files, then maps each path to an
 * Endpoint with on, both directly and through the endpoint classes' register calls. handle removes
 * the /api/<digits> prefix and merges the query and form-body params, with body values winning on
 * the same key. It then routes the request while holding the server's lock. A missing endpoint
 * gives a bare 404, and a RuntimeException becomes a code-500 JSON reply. A map marked by raw is
 * sent as its bytes with its own status, while any other map is sent as JSON with status 200.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own HTTP/JSON server: a small working replacement
 * that answers the endpoints the app calls, on 127.0.0.1. It keeps its state in memory (the app
 * design, users and their tokens, the SMS codes it issued), seeded from seed.json beside it, and
 * computes every reply {code, msg, data} from the request and that state; code 0 is success.
 * An SMS code is "sent" by writing the number and the code to its log.
 * Run: AppServer [port] [seed folder]  (defaults 8080 and stubs/server).
 */
public class AppServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Map<String, Object> design;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private int nextUid;

    /** One endpoint: the reply to a request's params, or null for 404. */
    public interface Endpoint {
        Map<String, Object> handle(Map<String, String> params);
    }

    public AppServer(int port, String seedDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        Map<String, Object> seed = readSeed(seedDir, "seed.json");
        design = asMap(seed.get("design"));
        users = new ArrayList<>();
        for (Object user : (List<?>) seed.get("users")) {
            Map<String, Object> u = asMap(user);
            users.add(u);
            nextUid = Math.max(nextUid, (Integer) u.get("uid") + 1);
        }
        // The tab icons the design names: plain placeholders, grey, and red when active.
        byte[] icon = png(40, 0x999999);
        byte[] active = png(40, 0xff5847);
        for (Object tab : asMap(asMap(asMap(design.get("app")).get("footer")).get("items")).values()) {
            on(URI.create(String.valueOf(asMap(tab).get("img"))).getPath(), p -> raw(200, "image/png", icon, null));
            on(URI.create(String.valueOf(asMap(tab).get("activeImg"))).getPath(), p -> raw(200, "image/png", active, null));
        }
        on("/amoy/app/design", this::appDesign);
        on("/amoy/auth/captcha-sms-verifycode", this::captchaSmsCode);
        on("/amoy_v2/auth/login", this::mobileLogin);
        on("/amoy_v2/auth/bind-mobile", this::bindMobile);
        on("/amoy/user/user-info", this::userInfo);
        for (Object item : (List<?>) readSeed(seedDir, "goods.json").get("goods")) {
            goods.add(asMap(item));
        }
        LoginEndpoints.register(this, seedDir);
        UserEndpoints.register(this, seedDir);
        MainEndpoints.register(this, seedDir);
        AboutEndpoints.register(this, seedDir);
        MoneyEndpoints.register(this, seedDir);
        GoodsEndpoints.register(this, seedDir);
        MaterialEndpoints.register(this, seedDir);
        SearchEndpoints.register(this, seedDir);
        ConfigEndpoints.register(this, seedDir);
    }

    public Map<String, Object> design() {
        return design;
    }

    public List<Map<String, Object>> users() {
        return users;
    }

    /** The goods of goods.json, each with goods_id and from_id (11 Taobao, 12 Tmall, 21 JD, 31 Pinduoduo). */
    public List<Map<String, Object>> goods() {
        return goods;
    }

    /** Answers path (the part after /api/<bizid>) with endpoint. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A seed file of the folder, read as JSON, with {host} standing for this server's address. */
    public Map<String, Object> readSeed(String seedDir, String name) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(seedDir, name)), StandardCharsets.UTF_8).replace("{host}", host());
        return asMap(wholeNumbers(GSON.fromJson(json,
                new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType())));
    }

    /** Gson reads every JSON number as a double; the seeds' numbers are whole. */
    private static Object wholeNumbers(Object o) {
        if (o instanceof Map) {
            asMap(o).replaceAll((k, v) -> wholeNumbers(v));
        } else if (o instanceof List) {
            ((List<Object>) o).replaceAll(AppServer::wholeNumbers);
        } else if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return ((Double) o).intValue();
        }
        return o;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String host() {
        return "http://127.0.0.1:" + port();
    }

    /** The code last issued to a number, as its log shows it. */
    public synchronized String issuedCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer server = new AppServer(port, args.length > 1 ? args[1] : "stubs/server");
        server.start();
        System.out.println("stand-in server listening on " + server.host());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            Map<String, String> params = params(exchange);
            // Every API path is /api/<bizid>/...; the endpoint is what follows.
            String path = exchange.getRequestURI().getPath().replaceFirst("^/api/\\d+", "");
            synchronized (this) {
                reply = route(path, params);
            }
        } catch (RuntimeException e) {
            reply = reply(500, "服务器错误:" + e.getMessage(), null);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body;
        int status = 200;
        if (reply.containsKey(RAW)) {
            body = (byte[]) reply.get("body");
            status = (Integer) reply.get("status");
            exchange.getResponseHeaders().set("Content-Type", String.valueOf(reply.get("type")));
            if (reply.get("location") != null) {
                exchange.getResponseHeaders().set("Location", String.valueOf(reply.get("location")));
            }
        } else {
            body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p) {
        Endpoint endpoint = endpoints.get(path);
        return endpoint == null ? null : endpoint.handle(p);
    }

    private Map<String, Object> appDesign(Map<String, String> p) {
        Object page = design.get(p.get("type"));
        return page == null ? reply(1, "没有该页面配置", null) : reply(0, "ok", page);
    }

    private Map<String, Object> captchaSmsCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return reply(1, "请输入正确的手机号", null);
        }
        if (isEmpty(p.get("Ticket")) || isEmpty(p.get("Randstr"))) {
            return reply(1, "图形验证未通过", null);
        }
        issueCode(mobile);
        Map<String, Object> data = new LinkedHashMap<>();
        // A number that has no account yet may name an inviter.
        data.put("isShowInvite", userBy("mobile", mobile) == null ? 1 : 0);
        return reply(0, "验证码已发送", data);
    }

    private Map<String, Object> mobileLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        // WeChat sign-in: the code alone is the WeChat identity; a new one gets a user with no mobile.
        if (isEmpty(mobile) && !isEmpty(p.get("code"))) {
            Map<String, Object> user = wxUser(p.get("code"));
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            return reply(0, "登录成功", user);
        }
        if (!takeCode(mobile, p.get("sms_code"))) {
            return reply(1, "验证码错误", null);
        }
        Map<String, Object> user = userBy("mobile", mobile);
        if (user == null) {
            Map<String, Object> inviter = null;
            if (!isEmpty(p.get("invite_code"))) {
                inviter = userBy("invite_code", p.get("invite_code"));
                if (inviter == null) {
                    return reply(1, "邀请码不存在", null);
                }
            }
            user = newUser(mobile, inviter);
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return reply(0, "登录成功", user);
    }

    private Map<String, Object> bindMobile(Map<String, String> p) {
        Map<String, Object> user = userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        String mobile = p.get("mobile");
        if (!takeCode(mobile, p.get("sms_code"))) {
            return reply(1, "验证码错误", null);
        }
        Map<String, Object> holder = userBy("mobile", mobile);
        if (holder != null && holder != user) {
            return reply(1, "该手机号已绑定其他账号", null);
        }
        if (!isEmpty(p.get("invite_code")) && isEmpty(String.valueOf(user.get("referrer")))) {
            Map<String, Object> inviter = userBy("invite_code", p.get("invite_code"));
            if (inviter == null || inviter == user) {
                return reply(1, "邀请码不存在", null);
            }
            user.put("referrer", inviter.get("uid"));
        }
        user.put("mobile", mobile);
        return reply(0, "绑定成功", user);
    }

    private Map<String, Object> userInfo(Map<String, String> p) {
        Map<String, Object> user = userBy("token", p.get("token"));
        return user == null ? reply(401, "请先登录", null) : reply(0, "ok", user);
    }

    public void issueCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " <- " + code);
    }

    /** A code is good once: the one last issued to that number. */
    public boolean takeCode(String mobile, String code) {
        if (isEmpty(mobile) || isEmpty(code) || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** The user of a WeChat identity; a new identity gets a user with no mobile. */
    public Map<String, Object> wxUser(String wxCode) {
        Map<String, Object> user = userBy("wx_code", wxCode);
        if (user == null) {
            user = newUser("", null);
            user.put("wx_code", wxCode);
        }
        return user;
    }

    public Map<String, Object> newUser(String mobile, Map<String, Object> inviter) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", nextUid++);
        user.put("mobile", mobile);
        user.put("nickname", mobile.isEmpty() ? "微信用户" : "用户" + mobile.substring(mobile.length() - 4));
        user.put("invite_code", inviteCode());
        user.put("referrer", inviter == null ? "" : inviter.get("uid"));
        user.put("wx_number", "");
        user.put("realname", "");
        user.put("withdraw_to", "");
        user.put("level_name", "普通会员");
        user.put("avatar", "");
        user.put("balance", "0.00");
        user.put("withdrawable", "0.00");
        user.put("withdrawing", "0.00");
        user.put("tb_auth", 0);
        users.add(user);
        return user;
    }

    private String inviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (userBy("invite_code", code.toString()) == null) {
                return code.toString();
            }
        }
    }

    public Map<String, Object> userBy(String key, String value) {
        if (isEmpty(value)) {
            return null;
        }
        for (Map<String, Object> user : users) {
            if (value.equals(String.valueOf(user.get(key)))) {
                return user;
            }
        }
        return null;
    }

    private static final String RAW = "raw reply";

    /** A reply that is not JSON (a file, an image, a redirect to location): sent as given. */
    public static Map<String, Object> raw(int status, String type, byte[] body, String location) {
        Map<String, Object> reply = new HashMap<>();
        reply.put(RAW, true);
        reply.put("status", status);
        reply.put("type", type);
        reply.put("body", body);
        reply.put("location", location);
        return reply;
    }

    /** A plain placeholder picture: a square of size px in the colour rgb, as PNG. */
    public static byte[] png(int size, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < size * size; i++) {
            image.setRGB(i % size, i / size, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Page page (counted from 1) of rows, size rows a page. */
    public static <T> List<T> page(List<T> rows, String page, int size) {
        int from = (Integer.parseInt(page) - 1) * size;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            parseForm(body.toString("UTF-8"), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }
}
