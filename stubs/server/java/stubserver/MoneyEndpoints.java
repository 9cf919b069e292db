/*
 * Serves income, withdrawal and order lists from state built once by register: team mobiles
 * without an account are created under uid 1, each order's relative time becomes a created_at
 * string and its owner mobile a uid, and orders are sorted newest first by comparing those
 * strings. Each handler finds the user by token and replies 401 when there is none. Sums pick
 * orders whose status is one of the given characters and whose created_at starts with a day or
 * month prefix, so on("01", lastMonth) takes paid and settled orders of last month. A withdrawal
 * only moves the amount from withdrawable to withdrawing and prepends a record with status 0,
 * which nothing here changes afterwards; income's withdraw figure adds up those records.
 */
package stubserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.AppServer.asMap;
import static stubserver.AppServer.isEmpty;
import static stubserver.AppServer.page;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: income, withdrawal and order endpoints.
 * money.json seeds the team (users invited by uid 1), the order types, the order menu entries and
 * the orders (owner a mobile; time "Nd hh:mm:ss", N days before the server starts, or
 * "Nm hh:mm:ss", the 10th N months before). Lists come 5 rows a page. Income figures are sums of
 * the user's own orders' commission: settled (status 1), paid (status 0 or 1).
 */
final class MoneyEndpoints {
    private static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PLATFORMS = {"tb", "jd", "pdd"};
    private final AppServer server;
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /** Withdrawals by uid, newest first. */
    private final Map<String, List<Map<String, Object>>> withdrawals = new HashMap<>();

    private MoneyEndpoints(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server, String seedDir) throws IOException {
        MoneyEndpoints m = new MoneyEndpoints(server);
        Map<String, Object> seed = server.readSeed(seedDir, "money.json");
        for (Object mobile : (List<?>) seed.get("team")) {
            if (server.userBy("mobile", (String) mobile) == null) {
                server.newUser((String) mobile, server.userBy("uid", "1"));
            }
        }
        for (Object o : (List<?>) seed.get("orders")) {
            Map<String, Object> order = asMap(o);
            String[] time = ((String) order.remove("time")).split(" ");
            int n = Integer.parseInt(time[0].substring(0, time[0].length() - 1));
            LocalDate day = time[0].endsWith("d") ? LocalDate.now().minusDays(n) : LocalDate.now().minusMonths(n).withDayOfMonth(10);
            order.put("created_at", day + " " + time[1]);
            order.put("uid", server.userBy("mobile", (String) order.remove("owner")).get("uid"));
            order.put("img", "");
            m.orders.add(order);
        }
        m.orders.sort((a, b) -> String.valueOf(b.get("created_at")).compareTo(String.valueOf(a.get("created_at"))));
        server.on("/amoy_v2/user/order-types", p -> reply(0, "ok", seed.get("order_types")));
        server.on("/amoy_v2/user/order-entry", p -> reply(0, "ok", seed.get("order_entry")));
        server.on("/amoy_v2/user/income", m::income);
        server.on("/amoy/user/income-detail", m::incomeDetail);
        server.on("/amoy/user/withdraw", m::withdraw);
        server.on("/amoy/user/withdraw-list", m::withdrawList);
        server.on("/amoy_v2/user/order-list", m::orderList);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private List<Map<String, Object>> ownOrders(Map<String, Object> user) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            if (String.valueOf(user.get("uid")).equals(String.valueOf(order.get("uid")))) {
                own.add(order);
            }
        }
        return own;
    }

    /** The commission of the orders that pass. */
    private static String sum(List<Map<String, Object>> orders, Predicate<Map<String, Object>> which) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> order : orders) {
            if (which.test(order)) {
                sum = sum.add(new BigDecimal(String.valueOf(order.get("commission"))));
            }
        }
        return money(sum);
    }

    private static Predicate<Map<String, Object>> on(String status, String day) {
        return o -> status.contains(String.valueOf(o.get("status"))) && String.valueOf(o.get("created_at")).startsWith(day);
    }

    private Map<String, Object> income(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        List<Map<String, Object>> own = ownOrders(user);
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        String thisMonth = today.substring(0, 7);
        String lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        BigDecimal withdrawn = BigDecimal.ZERO;
        for (Map<String, Object> w : withdrawals(user)) {
            withdrawn = withdrawn.add(new BigDecimal(String.valueOf(w.get("amount"))));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("credit3", user.get("balance"));
        data.put("sum_price", sum(own, on("1", "")));
        data.put("withdraw", money(withdrawn));
        data.put("unliquidated", sum(own, on("0", "")));
        for (int i = 0; i < PLATFORMS.length; i++) {
            String type = String.valueOf(i + 1);
            List<Map<String, Object>> of = new ArrayList<>(own);
            of.removeIf(o -> !type.equals(String.valueOf(o.get("type"))));
            Map<String, Object> platform = new LinkedHashMap<>();
            platform.put("sum_price", sum(of, on("1", "")));
            platform.put("last_month_Settlement", sum(of, on("1", lastMonth)));
            platform.put("thismonth_settlement", sum(of, on("1", thisMonth)));
            platform.put("last_month_payment", sum(of, on("01", lastMonth)));
            platform.put("today_payment", sum(of, on("01", today)));
            platform.put("today_payment_share", sum(of, on("01", today).and(o -> "1".equals(String.valueOf(o.get("share"))))));
            platform.put("yesterday_payment", sum(of, on("01", yesterday)));
            platform.put("yesterday_share", sum(of, on("01", yesterday).and(o -> "1".equals(String.valueOf(o.get("share"))))));
            data.put(PLATFORMS[i], platform);
        }
        // The my page's four figures, over all platforms.
        data.put("today", sum(own, on("01", today)));
        data.put("this_month", sum(own, on("01", thisMonth)));
        data.put("last_month", sum(own, on("01", lastMonth)));
        data.put("last_month_settle", sum(own, on("1", lastMonth)));
        return reply(0, "ok", data);
    }

    /** The user's settled orders as income rows, newest first. */
    private Map<String, Object> incomeDetail(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : ownOrders(user)) {
            if ("1".equals(String.valueOf(order.get("status")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", "订单结算 " + order.get("title"));
                row.put("money", "+" + order.get("commission"));
                row.put("created_at", order.get("created_at"));
                rows.add(row);
            }
        }
        return reply(0, "ok", page(rows, p.get("page"), PAGE_SIZE));
    }

    private List<Map<String, Object>> withdrawals(Map<String, Object> user) {
        return withdrawals.computeIfAbsent(String.valueOf(user.get("uid")), k -> new ArrayList<>());
    }

    private Map<String, Object> withdraw(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amount"));
        } catch (RuntimeException e) {
            return reply(1, "请输入提现金额", null);
        }
        BigDecimal withdrawable = new BigDecimal(String.valueOf(user.get("withdrawable")));
        if (amount.signum() <= 0) {
            return reply(1, "请输入提现金额", null);
        }
        if (amount.compareTo(withdrawable) > 0) {
            return reply(1, "可提现金额不足，最多可提现" + money(withdrawable), null);
        }
        user.put("withdrawable", money(withdrawable.subtract(amount)));
        user.put("withdrawing", money(new BigDecimal(String.valueOf(user.get("withdrawing"))).add(amount)));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("amount", money(amount));
        record.put("status", 0);
        record.put("created_at", LocalDateTime.now().format(TIME));
        withdrawals(user).add(0, record);
        return reply(0, "提现申请已提交", record);
    }

    private Map<String, Object> withdrawList(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        return user == null ? reply(401, "请先登录", null) : reply(0, "ok", page(withdrawals(user), p.get("page"), PAGE_SIZE));
    }

    /** kind 1 the user's own orders, 2 those of the members the user invited; newest first. */
    private Map<String, Object> orderList(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        String uid = String.valueOf(user.get("uid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            Map<String, Object> owner = server.userBy("uid", String.valueOf(order.get("uid")));
            boolean mine = "2".equals(p.get("kind")) ? uid.equals(String.valueOf(owner.get("referrer"))) : owner == user;
            if (mine && ("all".equals(p.get("status")) || String.valueOf(order.get("status")).equals(p.get("status")))
                    && (isEmpty(p.get("type")) || String.valueOf(order.get("type")).equals(p.get("type")))
                    && (isEmpty(p.get("time")) || String.valueOf(order.get("created_at")).startsWith(p.get("time")))) {
                rows.add(order);
            }
        }
        return reply(0, "ok", page(rows, p.get("page"), PAGE_SIZE));
    }
}
