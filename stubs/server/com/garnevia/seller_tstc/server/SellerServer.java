/*
 * Stands in for the seller server behind api.seller.example, seller-app.example, app.example and
 * seller.example: every path of network/APIService (with the two trade endpoints) and internet/NetApi,
 * and the order/bill pages the WebViews load. A JDK HttpServer on the loopback interface; the app
 * reaches it through the JVM proxy setting (pointAppAt), so requests arrive as absolute URIs and are
 * routed on the path after "/api/". Answers are computed from seed.json (dates are relative to the
 * server's start) and from the state that calls change: sessions by channelId, passwords, push type,
 * grabbed requests, closed/full days, feedback and push receipts.
 *
 * Rules this stand-in picks:
 * - statistics count only successful orders (status "0"); "settled" orders are the account amounts;
 *   HomeBean.type is true when the store has a bill for last month and all of last month's bills are settled;
 * - choosing an already closed/full day again unmarks it;
 * - the trade endpoints carry no store id, so they list the orders of every store;
 * - wrong input answers HTTP 200 with message.type "error" and a Chinese content (an HTML page for
 *   the WebView paths, the plain text "error" for didi/callBackMessage).
 */
package com.garnevia.seller_tstc.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class SellerServer {

    static class Dated {
        Integer minutesAgo, daysAgo, monthsAgo, day; // minutesAgo (today), daysAgo, or monthsAgo + day of month
        String time; // "HH:mm" for daysAgo / monthsAgo, default 12:00
        transient long date;
    }

    static class Seller {
        String username, password, name, pushType;
        long adminId, storeInfoId;
        boolean isPushed;
    }

    static class Order extends Dated {
        int id;
        long storeInfoId;
        String name, pay, status; // pay: wechat / ali; status "0" success, "1" failed
        double amount;
        boolean settled;
    }

    static class Bill {
        int id, monthsAgo;
        long storeInfoId;
        double amount;
        boolean settled;
    }

    static class Grab extends Dated {
        int id, voiceTime;
        long storeInfoId; // the store that grabbed it, 0 while open
        String nickname, status, recordType, content, image, phone;
    }

    static class Version {
        int versionCode;
        String url;
    }

    static class Seed {
        List<Seller> sellers;
        List<Order> orders;
        List<Bill> bills;
        List<Grab> grabs;
        List<Version> versions;
    }

    /** Wrong input: becomes message {error, content}. */
    private static class Refused extends RuntimeException {
        Refused(String content) {
            super(content);
        }
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final Calendar start = Calendar.getInstance();
    private final String today, thisMonth, lastMonth;
    private final Map<String, String> sessions = new HashMap<>(); // username -> channelId
    private final Map<Long, TreeSet<String>> closedDays = new HashMap<>(), fullDays = new HashMap<>();
    private final List<Map<String, String>> receipts = new ArrayList<>();
    private Map<String, String> lastFeedback;
    private final Map<String, String> lastUris = new HashMap<>(); // path -> request URI
    private HttpServer http;

    private SellerServer() throws IOException {
        InputStream in = SellerServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/seed.json"));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        for (Order o : seed.orders) o.date = resolve(o);
        for (Grab g : seed.grabs) g.date = resolve(g);
        today = fmt("yyyy-MM-dd", start.getTimeInMillis());
        thisMonth = monthsAgo(0);
        lastMonth = monthsAgo(1);
    }

    public static SellerServer start() {
        try {
            SellerServer s = new SellerServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.createContext("/", s::exchange);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Sends every plain-HTTP request of this JVM (the app's four hosts) to the server on this port. */
    public static void pointAppAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.clearProperty("http.nonProxyHosts");
    }

    /** The URI (path and query) of the last request to the API path, or null. */
    public synchronized String lastUri(String path) {
        return lastUris.get(path);
    }

    /** The channelId of the seller's open session, or null. */
    public synchronized String sessionOf(String username) {
        return sessions.get(username);
    }

    /** The last accepted feedback: storeInfoId, moblie, content. */
    public synchronized Map<String, String> lastFeedback() {
        return lastFeedback;
    }

    /** Push receipts (didi/callBackMessage): username, channelId, requestDate, type. */
    public synchronized List<Map<String, String>> receipts() {
        return new ArrayList<>(receipts);
    }

    /** The store that grabbed the request, 0 while open. */
    public synchronized long grabbedBy(int requestId) {
        return grab(requestId).storeInfoId;
    }

    // ------------------------------------------------------------------ http

    private void exchange(HttpExchange ex) throws IOException {
        String form;
        try (InputStream body = ex.getRequestBody()) {
            form = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = ex.getRequestURI().getPath();
        int i = path.indexOf("/api/");
        String p = i < 0 ? path.substring(1) : path.substring(i + 5);
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        // a form body's fields count as parameters too, as with the query
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            raw = raw == null ? form : raw + "&" + form;
        }
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        int code = 200;
        String type = "application/json", text;
        synchronized (this) {
            lastUris.put(p, ex.getRequestURI().toString());
            try {
                Object answer = route(p, q);
                if (answer == null) {
                    code = 404;
                    answer = error("接口不存在");
                }
                text = answer instanceof String ? (String) answer : gson.toJson(answer);
            } catch (Refused r) {
                text = gson.toJson(error(r.getMessage()));
                if (p.startsWith("order/") || p.startsWith("bill/")) text = page("提示", List.of(r.getMessage()));
                if (p.equals("didi/callBackMessage.jhtml")) text = "error";
            }
        }
        if (text.startsWith("<")) type = "text/html";
        else if (!text.startsWith("{")) type = "text/plain";
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Object route(String p, Map<String, String> q) {
        switch (p) {
            case "seller/login.jhtml": {
                Seller s = seller(str(q, "username"));
                if (!s.password.equals(str(q, "password"))) throw new Refused("密码错误");
                sessions.put(s.username, q.getOrDefault("channelId", ""));
                Map<String, Object> r = ok("登录成功");
                r.putAll(map("adminId", s.adminId, "storeInfoId", s.storeInfoId, "name", s.name,
                        "pushType", s.pushType, "isPushed", s.isPushed));
                return r;
            }
            case "didi/isOtherLogin.jhtml": {
                String channelId = q.getOrDefault("channelId", "");
                long id = num(q, "sellerId");
                for (Seller s : seed.sellers) {
                    if (s.storeInfoId == id && channelId.equals(sessions.get(s.username))) return ok("已经登录");
                }
                return ok("没有登录");
            }
            case "seller/logOff.jhtml": {
                Seller s = seller(str(q, "username"));
                sessions.remove(s.username, q.getOrDefault("channelId", ""));
                return ok("退出成功");
            }
            case "sellerIndex/tradeStatistics.jhtml":
                return statistics(str(q, "selectType"), store(num(q, "storeInfoId")));
            case "grabOrder/list.jhtml":
                return grabList(q);
            case "didi/sellerMessage.jhtml": {
                Seller s = store(num(q, "sellerId"));
                Grab g = grab((int) num(q, "positionRecordId"));
                if (g.storeInfoId != 0) throw new Refused("该订单已被抢");
                g.storeInfoId = s.storeInfoId;
                g.status = "pendingPayment";
                return ok("抢单成功");
            }
            case "didi/callBackMessage.jhtml": {
                str(q, "type");
                Map<String, String> receipt = new LinkedHashMap<>();
                for (String k : new String[]{"username", "channelId", "requestDate", "type"}) {
                    receipt.put(k, q.getOrDefault(k, ""));
                }
                receipts.add(receipt);
                return "success";
            }
            case "seller/changePass.jhtml": {
                long adminId = num(q, "adminId");
                Seller s = seed.sellers.stream().filter(x -> x.adminId == adminId).findFirst()
                        .orElseThrow(() -> new Refused("用户不存在"));
                if (!s.password.equals(str(q, "oldPass"))) throw new Refused("原密码错误");
                String newPass = str(q, "newPass");
                if (newPass.length() < 6) throw new Refused("新密码不能少于6位");
                s.password = newPass;
                return ok("密码修改成功");
            }
            case "seller/message.jhtml": {
                Seller s = store(num(q, "storeInfoId"));
                String pushType = str(q, "pushType");
                if (!pushType.equals("on") && !pushType.equals("off")) throw new Refused("参数错误pushType");
                s.pushType = pushType;
                return ok(pushType.equals("on") ? "已开启消息推送" : "已关闭消息推送");
            }
            case "seller/suggest/save.jhtml": {
                Seller s = store(num(q, "storeInfoId"));
                if (q.getOrDefault("content", "").trim().isEmpty()) throw new Refused("请输入问题或意见");
                lastFeedback = new LinkedHashMap<>();
                lastFeedback.put("storeInfoId", String.valueOf(s.storeInfoId));
                lastFeedback.put("moblie", q.getOrDefault("moblie", ""));
                lastFeedback.put("content", q.get("content"));
                return ok("提交成功，感谢您的反馈");
            }
            case "versionUpdate/checkVersion.jhtml": {
                long appVersion = num(q, "appVersion");
                Version newest = seed.versions.stream().max(Comparator.comparingInt(v -> v.versionCode)).get();
                boolean update = newest.versionCode > appVersion;
                Map<String, Object> r = ok(update ? "发现新版本" : "当前已是最新版本");
                r.put("versionUpdate", update);
                r.put("appVersion", newest.versionCode);
                r.put("url", newest.url);
                return r;
            }
            case "seller/dateDisplay.jhtml": {
                long id = store(num(q, "storeInfoId")).storeInfoId;
                String month = str(q, "month");
                parse("yyyy-MM", month);
                Map<String, Object> r = ok("查询成功");
                r.put("houseFull", inMonth(fullDays.get(id), month));
                r.put("closedShop", inMonth(closedDays.get(id), month));
                return r;
            }
            case "seller/closedShop.jhtml":
            case "seller/houseFull.jhtml": {
                long id = store(num(q, "storeInfoId")).storeInfoId;
                String date = str(q, "date");
                parse("yyyy-MM-dd", date);
                TreeSet<String> days = (p.equals("seller/closedShop.jhtml") ? closedDays : fullDays)
                        .computeIfAbsent(id, k -> new TreeSet<>());
                if (days.remove(date)) return ok("已取消" + date);
                days.add(date);
                return ok("已设置" + date);
            }
            case "trade/recordList.jhtml":
                return tradeList(str(q, "startDate"), str(q, "endDate"), (int) num(q, "pageNumber"));
            case "trade/detail.jhtml": {
                Order o = order((int) num(q, "id"));
                Map<String, Object> r = ok("查询成功");
                r.put("data", map("name", o.name, "amount", o.amount, "status", o.status,
                        "memo", store(o.storeInfoId).name + "收款码", "pay_method_name", payName(o),
                        "date", fmt("yyyy-MM-dd HH:mm:ss", o.date), "sn", fmt("yyyyMMdd", o.date) + String.format("%06d", o.id)));
                return r;
            }
            default:
                return p.startsWith("order/") || p.startsWith("bill/") ? webPage(p, q) : null;
        }
    }

    private Map<String, Object> statistics(String selectType, Seller s) {
        if (!List.of("today", "currMonth", "lastMonth").contains(selectType)) throw new Refused("参数错误selectType");
        Map<String, Object> r = ok("查询成功");
        String[][] periods = {{"today", today}, {"currMonth", thisMonth}, {"lastMonth", lastMonth}};
        for (String[] period : periods) {
            int count = 0;
            double all = 0, settled = 0;
            for (Order o : orders(s.storeInfoId, period[1])) {
                if (!o.status.equals("0")) continue;
                count++;
                all += o.amount;
                if (o.settled) settled += o.amount;
            }
            r.put(period[0] + "OrderCountAll", count);
            r.put(period[0] + "AllAmounts", round(all));
            r.put(period[0] + "AccountAmounts", round(settled));
            r.put(period[0] + "NoAccountAmounts", round(all - settled));
        }
        List<Bill> last = bills(s.storeInfoId, lastMonth);
        r.put("type", !last.isEmpty() && last.stream().allMatch(b -> b.settled));
        return r;
    }

    private Map<String, Object> grabList(Map<String, String> q) {
        Seller s = store(num(q, "storeInfoId"));
        String date = q.getOrDefault("date", "");
        String prefix = date.isEmpty() ? today : fmt("yyyy-MM", parse("yyyy年MM月", date));
        int page = (int) num(q, "pageNumber"), size = (int) num(q, "pageSize");
        if (page < 1 || size < 1) throw new Refused("参数错误pageNumber");
        List<Grab> list = seed.grabs.stream()
                .filter(g -> g.storeInfoId == s.storeInfoId && fmt("yyyy-MM-dd", g.date).startsWith(prefix))
                .sorted(Comparator.comparingLong((Grab g) -> -g.date)).collect(Collectors.toList());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Grab g : list.subList(Math.min((page - 1) * size, list.size()), Math.min(page * size, list.size()))) {
            rows.add(map("id", g.id, "date", g.date, "nickname", g.nickname, "status", g.status,
                    "recordType", g.recordType, "voiceTime", g.voiceTime, "content", g.content,
                    "image", g.image, "phone", g.phone));
        }
        Map<String, Object> r = ok("查询成功");
        r.put("page", rows);
        r.put("totalCount", list.size());
        return r;
    }

    private Map<String, Object> tradeList(String startDate, String endDate, int page) {
        parse("yyyy-MM-dd", startDate);
        parse("yyyy-MM-dd", endDate);
        if (startDate.compareTo(endDate) > 0) throw new Refused("开始日期不能晚于结束日期");
        if (page < 1) throw new Refused("参数错误pageNumber");
        List<Order> list = seed.orders.stream().filter(o -> {
            String day = fmt("yyyy-MM-dd", o.date);
            return day.compareTo(startDate) >= 0 && day.compareTo(endDate) <= 0;
        }).sorted(Comparator.comparingLong((Order o) -> -o.date)).collect(Collectors.toList());
        double all = 0, wechat = 0, ali = 0;
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Order o = list.get(i);
            if (o.status.equals("0")) {
                all += o.amount;
                if (o.pay.equals("wechat")) wechat += o.amount;
                else ali += o.amount;
            }
            if (i < (page - 1) * 10 || i >= page * 10) continue;
            data.add(map("id", o.id, "name", o.name, "amount", o.amount, "date", fmt("yyyy-MM-dd HH:mm:ss", o.date),
                    "pay_method_name", payName(o), "status", o.status));
        }
        Map<String, Object> r = ok("查询成功");
        r.put("total", list.size());
        r.put("page", page);
        r.put("allAmount", round(all));
        r.put("wechatAmount", round(wechat));
        r.put("aliAmount", round(ali));
        r.put("data", data);
        return r;
    }

    /** The WebView pages: plain HTML lists of the same data. */
    private String webPage(String p, Map<String, String> q) {
        if (p.equals("order/view.jhtml")) {
            int id = (int) num(q, "id");
            if ("3".equals(q.get("from"))) {
                Grab g = grab(id);
                return page("叫车订单详情", List.of("订单号：" + g.id, "顾客：" + g.nickname, "电话：" + g.phone,
                        "状态：" + grabStatusName(g.status), "时间：" + fmt("yyyy-MM-dd HH:mm:ss", g.date),
                        "内容：" + ("voice".equals(g.recordType) ? "语音 " + g.voiceTime + "″" : g.content)));
            }
            Order o = order(id);
            return page("订单详情", List.of(orderLine(o)));
        }
        Seller s = store(num(q, "storeInfoId"));
        String state = q.get("state");
        switch (p) {
            case "order/list.jhtml":
                return page("今日订单", orderLines(orders(s.storeInfoId, today)));
            case "order/historyList.jhtml":
                return page(monthName(state) + "订单", orderLines(orders(s.storeInfoId, month(state))));
            case "order/searchIndex.jhtml": {
                String keyword = q.getOrDefault("keyword", "");
                List<Order> found = orders(s.storeInfoId, "").stream()
                        .filter(o -> o.name.contains(keyword)).collect(Collectors.toList());
                return page("订单查询", orderLines(found)).replace("<ul>",
                        "<form><input type=\"hidden\" name=\"storeInfoId\" value=\"" + s.storeInfoId + "\">"
                                + "<input name=\"keyword\" value=\"" + esc(keyword) + "\"><button>搜索</button></form><ul>");
            }
            case "bill/billTodayList.jhtml":
                return page("今日账单", orderLines(orders(s.storeInfoId, today)));
            case "bill/billList.jhtml":
                return page(monthName(state) + "账单", orderLines(orders(s.storeInfoId, month(state))));
            case "bill/settlementList.jhtml": {
                boolean all = state == null || state.equals("null");
                List<String> lines = new ArrayList<>();
                for (Bill b : seed.bills) {
                    String m = monthsAgo(b.monthsAgo);
                    if (b.storeInfoId == s.storeInfoId && (all ? b.settled : m.equals(month(state)))) {
                        lines.add(m + " 结算单 ¥" + String.format("%.2f", b.amount) + " " + (b.settled ? "已结算" : "未结算"));
                    }
                }
                return page((all ? "" : monthName(state)) + "结算单", lines);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> ok(String content) {
        return message("success", content);
    }

    private static Map<String, Object> error(String content) {
        return message("error", content);
    }

    private static Map<String, Object> message(String type, String content) {
        return map("message", map("type", type, "content", content));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String str(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Refused("缺少参数" + key);
        return v;
    }

    private static long num(Map<String, String> q, String key) {
        try {
            return Long.parseLong(str(q, key));
        } catch (NumberFormatException e) {
            throw new Refused("参数错误" + key);
        }
    }

    private Seller seller(String username) {
        return seed.sellers.stream().filter(s -> s.username.equals(username)).findFirst()
                .orElseThrow(() -> new Refused("用户不存在"));
    }

    private Seller store(long storeInfoId) {
        return seed.sellers.stream().filter(s -> s.storeInfoId == storeInfoId).findFirst()
                .orElseThrow(() -> new Refused("商户不存在"));
    }

    private Grab grab(int id) {
        return seed.grabs.stream().filter(g -> g.id == id).findFirst()
                .orElseThrow(() -> new Refused("叫车记录不存在"));
    }

    private Order order(int id) {
        return seed.orders.stream().filter(o -> o.id == id).findFirst()
                .orElseThrow(() -> new Refused("交易记录不存在"));
    }

    /** The store's orders whose "yyyy-MM-dd" day starts with prefix (a day, a month or ""), newest first. */
    private List<Order> orders(long storeInfoId, String prefix) {
        return seed.orders.stream()
                .filter(o -> o.storeInfoId == storeInfoId && fmt("yyyy-MM-dd", o.date).startsWith(prefix))
                .sorted(Comparator.comparingLong((Order o) -> -o.date)).collect(Collectors.toList());
    }

    private List<Bill> bills(long storeInfoId, String month) {
        return seed.bills.stream().filter(b -> b.storeInfoId == storeInfoId && monthsAgo(b.monthsAgo).equals(month))
                .collect(Collectors.toList());
    }

    private List<String> orderLines(List<Order> orders) {
        return orders.stream().map(this::orderLine).collect(Collectors.toList());
    }

    private String orderLine(Order o) {
        return fmt("yyyy-MM-dd HH:mm", o.date) + " " + o.name + " ¥" + String.format("%.2f", o.amount) + " "
                + payName(o) + " " + (!o.status.equals("0") ? "支付失败" : o.settled ? "已结算" : "未结算");
    }

    private static String payName(Order o) {
        return o.pay.equals("wechat") ? "微信支付" : "支付宝";
    }

    private static String grabStatusName(String status) {
        switch (status) {
            case "canceled": return "已取消";
            case "pendingPayment": return "已预订";
            case "completed": return "已完成";
            default: return "待抢单";
        }
    }

    private String month(String state) {
        if ("currMonth".equals(state)) return thisMonth;
        if ("lastMonth".equals(state)) return lastMonth;
        throw new Refused("参数错误state");
    }

    private static String monthName(String state) {
        return "currMonth".equals(state) ? "本月" : "上月";
    }

    private static String page(String title, List<String> lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3><ul>");
        for (String line : lines) b.append("<li>").append(esc(line)).append("</li>");
        if (lines.isEmpty()) b.append("<li>暂无数据</li>");
        return b.append("</ul></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String inMonth(TreeSet<String> days, String month) {
        return days == null ? "" : days.stream().filter(d -> d.startsWith(month)).collect(Collectors.joining(","));
    }

    private long resolve(Dated d) {
        Calendar c = (Calendar) start.clone();
        if (d.minutesAgo != null) {
            c.add(Calendar.MINUTE, -d.minutesAgo);
            Calendar midnight = (Calendar) start.clone();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            return Math.max(c.getTimeInMillis(), midnight.getTimeInMillis());
        }
        if (d.daysAgo != null) {
            c.add(Calendar.DAY_OF_MONTH, -d.daysAgo);
        } else {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -d.monthsAgo);
            c.set(Calendar.DAY_OF_MONTH, d.day);
        }
        String[] hm = (d.time == null ? "12:00" : d.time).split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "yyyy-MM" of the month that many months before the start. */
    private String monthsAgo(int months) {
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -months);
        return fmt("yyyy-MM", c.getTimeInMillis());
    }

    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(time);
    }

    private static long parse(String pattern, String text) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            if (!f.format(f.parse(text)).equals(text)) throw new ParseException(text, 0);
            return f.parse(text).getTime();
        } catch (ParseException e) {
            throw new Refused("日期格式错误");
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
