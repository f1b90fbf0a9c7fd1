// Stand-in for the app's own REST server (API v3), which can't be had here: a small working server on
// loopback (the JDK's HTTP server and Gson). Its state lives in memory, seeded at start from seed.json
// beside this file (the same city codes as the app's asset city_array_list); every answer is computed
// from the request and that state. Paths are /v3/<path> as the api/ classes build them; GET/DELETE
// parameters come in the query string, others in a form-urlencoded body. Answers use the envelope that
// net/ApiJsonRequest parses: {"status":200,"result":...} or {"status":<code>,"result":"<message>"};
// an unknown XACCESSTOKEN answers 10003, a missing one where login is needed 10004 (login expired).
// It also stands in for Qiniu's form upload (POST / multipart token, key, file -> {"key","hash"}) and
// serves the stored files (GET /<key>), and for Alipay's server notice (POST /v3/order/notify); no
// payment is ever confirmed by itself. SMS codes are "sent" to its log: "[apiserver] SMS to <mobile>: <code> (<purpose>)".
// Start alone: java -cp <classes>:<gson.jar> apiserver.ApiServer [port]   (or -Dapiserver.port=N; default 8088)
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.stream.*;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("apiserver.port", 8088));
    }

    interface H { Object run(Q q) throws Exception; }
    static class Route { String method; Pattern path; H h; }
    static class E extends RuntimeException { final int code; E(int code, String msg) { super(msg); this.code = code; } }

    static final ZoneId Z = ZoneId.systemDefault();
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final List<Route> routes = new ArrayList<>();
    final Map<String, List<JsonObject>> db = new HashMap<>();
    final Set<String> marks = new HashSet<>(); // follow:<u>:<user>, fav:<u>:<class>, like:<kind>:<u>:<id>, read:<u>:<msg>
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, JsonObject> codes = new HashMap<>(); // SMS tickets by token
    final Map<String, String> lastCode = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> upTokens = new HashSet<>();
    final Random rnd = new SecureRandom();
    JsonObject seed;
    HttpServer server;
    String base = "http://127.0.0.1";

    public ApiServer() { routes(); load(); }

    /** Starts on loopback; port 0 picks a free one. Returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this::handle);
            server.start();
            log("listening on http://127.0.0.1:" + port() + "/v3");
        }
        return port();
    }

    public synchronized void stop() { if (server != null) { server.stop(0); server = null; } }

    public int port() { return server == null ? -1 : server.getAddress().getPort(); }

    /** The last SMS code "sent" to a mobile, as the phone would have received it. */
    public synchronized String smsCode(String mobile) { return lastCode.get(mobile); }

    /** Confirms a payment as Alipay's server would (by order number or id); false if no unpaid order. */
    public synchronized boolean confirmPayment(String order) {
        JsonObject o = all("orders").filter(x -> S(x, "order_no").equals(order) || S(x, "id").equals(order)).findFirst().orElse(null);
        if (o == null || !S(o, "status").equals("unpaid")) return false;
        pay(o);
        return true;
    }

    static void log(String s) { System.out.println("[apiserver] " + s); }

    // ---- HTTP ----

    void handle(HttpExchange x) throws IOException {
        int code = 200; String type = "application/json; charset=utf-8"; byte[] out;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            copy(x.getRequestBody(), buf);
            byte[] body = buf.toByteArray();
            String path = x.getRequestURI().getRawPath().replaceAll("/{2,}", "/"), method = x.getRequestMethod();
            Headers h = x.getRequestHeaders();
            String ctype = String.valueOf(h.getFirst("Content-Type"));
            synchronized (this) {
                base = "http://" + (h.getFirst("Host") == null ? "127.0.0.1:" + port() : h.getFirst("Host"));
                if (path.startsWith("/v3/")) {
                    Map<String, String> p = form(x.getRequestURI().getRawQuery());
                    if (!ctype.startsWith("multipart")) p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                    out = api(method, path, p, h.getFirst("XACCESSTOKEN")).getBytes(StandardCharsets.UTF_8);
                    if (Boolean.getBoolean("apiserver.trace")) log(method + " " + x.getRequestURI() + " " + p + " -> " + new String(out, StandardCharsets.UTF_8));
                } else if (method.equals("POST") && ctype.startsWith("multipart")) {
                    type = "application/json";
                    x.getResponseHeaders().add("X-Reqid", hex(8));
                    JsonObject r;
                    try { r = upload(ctype, body); } catch (E e) { code = e.code; r = O("error", e.getMessage()); }
                    out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
                } else {
                    Matcher m = Pattern.compile("/web/(learned|teachers|classes)/(\\d+)").matcher(path);
                    String key = URLDecoder.decode(path.substring(1), "UTF-8");
                    if (m.matches() && find(m.group(1), Long.parseLong(m.group(2))) != null) {
                        type = "text/html; charset=utf-8";
                        out = page(get(m.group(1), Long.parseLong(m.group(2)))).getBytes(StandardCharsets.UTF_8);
                    } else if (files.containsKey(key)) {
                        String t = URLConnection.guessContentTypeFromName(key);
                        type = t == null ? "application/octet-stream" : t;
                        out = files.get(key);
                    } else {
                        code = 404; type = "text/plain"; out = "not found".getBytes();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500; type = "text/plain"; out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().add("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static int copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192]; int total = 0;
        for (int n; (n = in.read(b)) > 0; total += n) out.write(b, 0, n);
        return total;
    }

    static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> p = new LinkedHashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    String api(String method, String path, Map<String, String> params, String token) {
        int status = 200; Object result = null; boolean wrongMethod = false;
        try {
            Route found = null; Matcher m = null;
            for (Route r : routes) {
                Matcher mm = r.path.matcher(path);
                if (!mm.matches()) continue;
                if (r.method.equals(method)) { found = r; m = mm; break; }
                wrongMethod = true;
            }
            if (found == null) throw new E(404, wrongMethod ? "不支持的请求方法" : "接口不存在");
            result = found.h.run(new Q(m, params, token));
        } catch (E e) {
            status = e.code; result = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500; result = "服务器错误: " + e;
        }
        JsonObject env = new JsonObject();
        env.addProperty("status", status);
        env.add("result", gson.toJsonTree(result));
        return gson.toJson(env);
    }

    void on(String method, String path, H h) {
        Route r = new Route();
        r.method = method; r.h = h;
        r.path = Pattern.compile("/v3" + path.replace("{id}", "(\\d+)").replace("{s}", "([^/]+)") + "/?");
        routes.add(r);
    }

    class Q {
        final Matcher m; final Map<String, String> p; final String token;
        Q(Matcher m, Map<String, String> p, String token) { this.m = m; this.p = p; this.token = token; }
        long id(int i) { return Long.parseLong(m.group(i)); }
        String s(String k) { String v = p.get(k); return v == null || v.equals("null") ? null : v.trim(); }
        String need(String k) { String v = s(k); if (v == null || v.isEmpty()) throw new E(10001, "缺少参数: " + k); return v; }
        long l(String k, long d) { try { return (long) Double.parseDouble(s(k)); } catch (Exception e) { return d; } }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (Exception e) { return 0; } }
        Long me() {
            if (token == null || token.isEmpty() || token.equals("null")) return null;
            Long u = tokens.get(token);
            if (u == null) throw new E(10003, "登录已过期,请重新登录");
            return u;
        }
        long uid() { Long u = me(); if (u == null) throw new E(10004, "请先登录"); return u; }
        <T> List<T> page(Stream<T> s) { return page(s.collect(Collectors.toList())); }
        <T> List<T> page(List<T> l) {
            long c = l("count", 10) > 0 ? l("count", 10) : 10, from = Math.min(l.size(), (Math.max(1, l("page", 1)) - 1) * c);
            return new ArrayList<>(l.subList((int) from, (int) Math.min(l.size(), from + c)));
        }
    }

    // ---- data helpers ----

    List<JsonObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }
    Stream<JsonObject> all(String table) { return t(table).stream(); }
    Stream<JsonObject> by(String table, String key, long v) { return all(table).filter(o -> L(o, key) == v); }
    JsonObject find(String table, long id) { return by(table, "id", id).findFirst().orElse(null); }
    JsonObject get(String table, long id) { JsonObject o = find(table, id); if (o == null) throw new E(10002, "内容不存在或已删除"); return o; }
    JsonObject add(String table, JsonObject o) {
        o.addProperty("id", all(table).mapToLong(x -> L(x, "id")).max().orElse(0) + 1);
        if (!o.has("ctime")) o.addProperty("ctime", now());
        t(table).add(o);
        return o;
    }
    static long now() { return System.currentTimeMillis() / 1000; }
    static long L(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsLong(); }
    static double D(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); }
    static String S(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static boolean B(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }
    static JsonObject O(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }
    static JsonArray A(Stream<? extends JsonElement> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }
    static Stream<JsonObject> objs(JsonArray a) { return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject); }
    static List<JsonObject> desc(Stream<JsonObject> s) {
        return s.sorted(Comparator.comparingLong((JsonObject o) -> L(o, "ctime")).thenComparingLong(o -> L(o, "id")).reversed()).collect(Collectors.toList());
    }
    static double avg(List<JsonObject> l, String k) { return Math.round(l.stream().mapToDouble(o -> D(o, k)).average().orElse(0) * 10) / 10.0; }
    static long ym(long t) { LocalDate d = Instant.ofEpochSecond(t).atZone(Z).toLocalDate(); return d.getYear() * 100 + d.getMonthValue(); }
    String hex(int n) { StringBuilder b = new StringBuilder(); for (int i = 0; i < n; i++) b.append(String.format("%02x", rnd.nextInt(256))); return b.toString(); }
    long count(String prefix, String suffix) { return marks.stream().filter(m -> m.startsWith(prefix) && m.endsWith(suffix)).count(); }
    boolean mark(boolean on, String m) { return on ? marks.add(m) : marks.remove(m); }
    String name(long u) { return S(get("users", u), "name"); }
    JsonObject byPhone(String phone) { return all("users").filter(u -> S(u, "phone").equals(phone) || S(u, "email").equals(phone)).findFirst().orElse(null); }
    JsonObject city(long code) { return all("cities").filter(c -> L(c, "code") == code).findFirst().orElse(null); }
    boolean inCity(JsonObject o, long code) { return code <= 0 || L(o, "citycode") == code; }
    void notify(long to, long from, int type, String msg, JsonObject data) {
        if (to != from) add("msgs", O("userid", to, "fromid", from, "type", type, "title", "", "msg", msg, "data", data));
    }

    // ---- state ----

    void load() {
        seed = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = now(), day0 = LocalDate.now().atStartOfDay(Z).toEpochSecond();
        for (String table : new String[]{"cities", "categories", "users", "classes", "subjects", "teachers", "learned", "msgs", "assess", "replies"})
            objs(seed.getAsJsonArray(table)).forEach(s -> {
                JsonObject o = s.deepCopy();
                if (o.has("ago")) o.addProperty("ctime", now - (long) (D(o, "ago") * 86400));
                o.remove("ago");
                JsonObject teacher = o.getAsJsonObject("teacher");
                if (table.equals("assess")) o.addProperty("score", Math.round((D(o, "score1") + D(o, "score2") + D(o, "score3")) / 3 * 10) / 10.0);
                if (teacher != null) for (String k : new String[]{"authtime", "teachtime"}) teacher.addProperty(k, now + L(teacher, k) * 86400);
                if (o.has("id")) t(table).add(o); else add(table, o);
            });
        for (JsonObject c : t("classes")) for (JsonElement e : c.getAsJsonArray("slots")) {
            JsonArray s = e.getAsJsonArray();
            long start = day0 + s.get(0).getAsLong() * 86400 + s.get(1).getAsLong() * 3600;
            add("times", O("classesid", L(c, "id"), "starttime", start, "endtime", start + s.get(2).getAsLong() * 60, "allownum", s.get(3).getAsLong()));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) pay(newOrder(e.getAsJsonArray().get(0).getAsLong(), get("classes", e.getAsJsonArray().get(1).getAsLong()), 1));
        for (JsonElement e : seed.getAsJsonArray("books")) {
            JsonArray b = e.getAsJsonArray();
            add("books", O("userid", b.get(0).getAsLong(), "classestimeid", L(times(b.get(1).getAsLong()).get(b.get(2).getAsInt()), "id")));
        }
        for (String k : new String[]{"follows", "favorites", "likes"}) for (JsonElement e : seed.getAsJsonArray(k)) {
            StringBuilder m = new StringBuilder(k.equals("follows") ? "follow" : k.equals("favorites") ? "fav" : "like");
            for (JsonElement p : e.getAsJsonArray()) m.append(':').append(p.getAsString());
            marks.add(m.toString());
        }
    }

    // ---- views ----

    static final String[] ACC = {"id", "name", "avatar", "background", "signature", "gender", "birthday", "kind", "phone", "email", "cert_desc"};

    JsonObject acc(long id, Long me) {
        JsonObject u = get("users", id), a = new JsonObject();
        for (String k : ACC) if (u.has(k)) a.add(k, u.get(k));
        a.addProperty("userid", id);
        a.add("categories", A(StreamSupport.stream(u.getAsJsonArray("categories").spliterator(), false).map(c -> find("categories", c.getAsLong())).filter(Objects::nonNull)));
        boolean teacher = L(u, "kind") == 2;
        long classes = teacher ? by("classes", "userid", id).count() : paidOrders(id).count();
        a.addProperty("classes_count", classes);
        a.addProperty("learned_count", by("learned", "userid", id).count());
        a.addProperty("followers_count", count("follow:", ":" + id));
        a.addProperty("follows_count", count("follow:" + id + ":", ""));
        a.addProperty("followed", me != null && marks.contains("follow:" + me + ":" + id));
        if (teacher) {
            JsonObject t = u.has("teacher") ? u.getAsJsonObject("teacher").deepCopy() : new JsonObject();
            List<JsonObject> as = by("assess", "teacherid", id).collect(Collectors.toList());
            t.addProperty("score", avg(as, "score"));
            t.addProperty("score_count", as.size());
            t.addProperty("classes_count", classes);
            a.add("teacher", t);
        }
        return a;
    }

    List<JsonObject> times(long cid) { return by("times", "classesid", cid).sorted(Comparator.comparingLong(t -> L(t, "starttime"))).collect(Collectors.toList()); }
    long booked(long tid) { return by("books", "classestimeid", tid).count(); }
    JsonObject time(JsonObject t) { JsonObject v = t.deepCopy(); v.addProperty("bookednum", booked(L(t, "id"))); return v; }
    Stream<JsonObject> paid(long cid) { return by("orders", "classesid", cid).filter(o -> S(o, "status").equals("paid")); }
    Stream<JsonObject> paidOrders(long uid) { return desc(by("orders", "userid", uid).filter(o -> S(o, "status").equals("paid"))).stream(); }
    JsonObject paidOrder(Long uid, long cid) { return uid == null ? null : paid(cid).filter(o -> L(o, "userid") == uid).findFirst().orElse(null); }
    Stream<JsonObject> myBooks(Long uid, long cid) {
        return uid == null ? Stream.empty() : by("books", "userid", uid).filter(b -> L(find("times", L(b, "classestimeid")), "classesid") == cid);
    }
    JsonObject book(long uid, long tid) { return by("books", "userid", uid).filter(b -> L(b, "classestimeid") == tid).findFirst().orElse(null); }
    long total(JsonObject c) { return L(c, "type") == 1 ? 1 : L(c, "times_count"); }
    long left(JsonObject c) {
        List<JsonObject> ts = times(L(c, "id"));
        return L(c, "type") == 1 ? (ts.isEmpty() ? 0 : L(ts.get(0), "allownum") - booked(L(ts.get(0), "id"))) : L(c, "allownums") - paid(L(c, "id")).count();
    }
    boolean ended(JsonObject c) { List<JsonObject> ts = times(L(c, "id")); return L(c, "type") == 1 && (ts.isEmpty() || L(ts.get(0), "endtime") < now()); }

    String status(JsonObject c, Long me) {
        long cid = L(c, "id");
        boolean rated = me != null && by("assess", "classesid", cid).anyMatch(a -> L(a, "userid") == me);
        if (paidOrder(me, cid) == null) return ended(c) ? "close" : "buy";
        if (L(c, "type") == 1) return !ended(c) ? "drive" : rated ? "close" : "commentable";
        return myBooks(me, cid).count() < total(c) ? "book" : rated ? "drive" : "commentable";
    }

    JsonElement near(List<JsonObject> ts, long month, boolean next) {
        OptionalLong v = ts.stream().mapToLong(t -> ym(L(t, "starttime"))).filter(m -> next ? m > month : m < month).reduce(next ? Math::min : Math::max);
        if (!v.isPresent()) return JsonNull.INSTANCE;
        JsonArray a = new JsonArray();
        a.add(v.getAsLong() / 100);
        a.add(v.getAsLong() % 100);
        return a;
    }

    JsonObject cls(JsonObject c, Long me) {
        long id = L(c, "id");
        JsonObject v = c.deepCopy(), city = city(L(c, "citycode"));
        v.remove("slots");
        v.add("user", acc(L(c, "userid"), me));
        v.add("categorie", find("categories", L(c, "categories_id")));
        v.addProperty("city", city == null ? "" : S(city, "name"));
        if (city != null) for (JsonElement a : city.getAsJsonArray("areas"))
            if (a.getAsJsonArray().get(1).getAsLong() == L(c, "areacode")) v.addProperty("area", a.getAsJsonArray().get(0).getAsString());
        List<JsonObject> ts = times(id);
        v.add("times", A(ts.stream().map(this::time)));
        if (!ts.isEmpty()) { v.addProperty("starttime", L(ts.get(0), "starttime")); v.addProperty("endtime", L(ts.get(ts.size() - 1), "endtime")); }
        v.add("next_available_date", near(ts, ym(now()), true));
        v.add("before_available_date", near(ts, ym(now()), false));
        v.addProperty("bookednum", paid(id).count());
        v.addProperty("like_count", count("like:classes:", ":" + id));
        v.addProperty("is_like", me != null && marks.contains("like:classes:" + me + ":" + id));
        v.addProperty("is_favorited", me != null && marks.contains("fav:" + me + ":" + id));
        v.addProperty("status", status(c, me));
        v.addProperty("remain_times", paidOrder(me, id) == null ? 0 : Math.max(0, total(c) - myBooks(me, id).count()));
        v.addProperty("share_url", base + "/web/classes/" + id);
        return v;
    }

    static final Map<String, String> MEAN = new HashMap<>();
    static {
        String[] m = {"unpaid", "待支付", "paid", "已支付", "refunded", "已退款", "alipay", "支付宝", "free", "免费"};
        for (int i = 0; i < m.length; i += 2) MEAN.put(m[i], m[i + 1]);
    }

    JsonObject order(JsonObject o, Long me) {
        JsonObject v = o.deepCopy(), c = get("classes", L(o, "classesid"));
        List<JsonObject> ts = times(L(c, "id"));
        v.add("classes", cls(c, me));
        v.addProperty("classtimes", total(c));
        v.addProperty("starttime", ts.isEmpty() ? 0 : L(ts.get(0), "starttime"));
        v.addProperty("endtime", ts.isEmpty() ? 0 : L(ts.get(ts.size() - 1), "endtime"));
        for (String s : new String[]{"_mean", "_means"}) {
            v.addProperty("status" + s, MEAN.get(S(o, "status")));
            v.addProperty("channel" + s, MEAN.get(S(o, "channel")));
            v.addProperty("type" + s, "购买课程");
        }
        return v;
    }

    JsonObject newOrder(long u, JsonObject c, long channel) {
        JsonObject o = add("orders", O("userid", u, "classesid", L(c, "id"), "price", D(c, "price"), "channel", D(c, "price") > 0 ? "alipay" : "free",
                "paychannel", channel, "status", "unpaid", "type", 1, "refund_amount", "0"));
        o.addProperty("order_no", String.format("W%tY%<tm%<td%05d", new Date(), L(o, "id")));
        o.addProperty("utime", L(o, "ctime"));
        return o;
    }

    void pay(JsonObject o) {
        JsonObject c = get("classes", L(o, "classesid"));
        long u = L(o, "userid");
        o.addProperty("status", "paid");
        o.addProperty("utime", now());
        List<JsonObject> ts = times(L(c, "id"));
        if (L(c, "type") == 1 && !ts.isEmpty() && book(u, L(ts.get(0), "id")) == null) add("books", O("classestimeid", L(ts.get(0), "id"), "userid", u));
        notify(L(c, "userid"), u, 1002, name(u) + "购买了您的课程", O("classesid", L(c, "id")));
        log("order " + S(o, "order_no") + " paid");
    }

    JsonObject learned(JsonObject l, Long me, boolean full) {
        JsonObject v = l.deepCopy();
        long id = L(l, "id");
        String text = S(l, "content");
        v.addProperty("intro", text.length() > 60 ? text.substring(0, 60) + "…" : text);
        v.add("user", acc(L(l, "userid"), me));
        v.addProperty("like_count", count("like:learned:", ":" + id));
        v.addProperty("is_like", me != null && marks.contains("like:learned:" + me + ":" + id));
        v.addProperty("web_view", base + "/web/learned/" + id);
        if (full && find("classes", L(l, "classesid")) != null) v.add("classes", cls(get("classes", L(l, "classesid")), me));
        return v;
    }

    List<JsonObject> subjectClasses(JsonObject s) { return desc(all("classes").filter(c -> L(c, "categories_id") == L(s, "tagid") && inCity(c, L(s, "citycode")))); }

    JsonObject subject(JsonObject s, Long me, Q paged) {
        JsonObject v = s.deepCopy();
        long id = L(s, "id");
        List<JsonObject> cs = subjectClasses(s);
        v.add("categorie", find("categories", L(s, "tagid")));
        v.addProperty("classes_count", cs.size());
        v.addProperty("like_count", count("like:subject:", ":" + id));
        v.addProperty("is_like", me != null && marks.contains("like:subject:" + me + ":" + id));
        v.add("classes", A((paged != null ? paged.page(cs.stream()) : cs.subList(0, Math.min(3, cs.size()))).stream().map(c -> cls(c, me))));
        return v;
    }

    JsonObject teacherSubject(JsonObject s, Long me) {
        JsonObject v = s.deepCopy();
        long id = L(s, "id");
        v.add("user", acc(L(s, "userid"), me));
        v.addProperty("like_count", count("like:teacher:", ":" + id));
        v.addProperty("is_like", me != null && marks.contains("like:teacher:" + me + ":" + id));
        v.addProperty("web_view", base + "/web/teachers/" + id);
        return v;
    }

    JsonObject note(JsonObject n) {
        long from = L(n, "fromid");
        JsonObject data = O("type", L(n, "type"), "user", from > 0 ? acc(from, null) : null, "data", n.has("data") ? n.get("data") : new JsonObject());
        return O("id", L(n, "id"), "ctime", L(n, "ctime"), "content",
                O("title", S(n, "title"), "msg", S(n, "msg"), "avatar", from > 0 ? S(get("users", from), "avatar") : null, "data", data));
    }

    JsonObject assess(JsonObject a, Long me) {
        return O("id", L(a, "id"), "ctime", L(a, "ctime"), "score", D(a, "score"), "content", S(a, "content"),
                "reply_count", by("replies", "assessid", L(a, "id")).count(), "classes", cls(get("classes", L(a, "classesid")), me), "user", acc(L(a, "userid"), me));
    }

    JsonObject reply(JsonObject r, Long me) {
        long to = L(r, "replyid");
        return O("id", L(r, "id"), "ctime", L(r, "ctime"), "content", S(r, "content"), "user", acc(L(r, "userid"), me),
                "user_reply", to > 0 && find("users", to) != null ? O("id", to, "name", name(to)) : null);
    }

    // income of a teacher's class: paid orders grouped by month of payment, one transfer each, done when the month is over
    TreeMap<Long, List<JsonObject>> cycles(JsonObject c) {
        TreeMap<Long, List<JsonObject>> m = new TreeMap<>(Comparator.reverseOrder());
        paid(L(c, "id")).forEach(o -> m.computeIfAbsent(L(c, "id") * 1000000 + ym(L(o, "utime")), k -> new ArrayList<>()).add(o));
        return m;
    }

    JsonObject cycle(long id, List<JsonObject> os) {
        boolean done = id % 1000000 < ym(now());
        return O("id", id, "cycleid", String.valueOf(id % 1000000), "order_count", os.size(), "transfer_count", os.size(),
                "total_fee", os.stream().mapToDouble(o -> D(o, "price")).sum(), "status", done ? "done" : "wait", "status_means", done ? "已转账" : "待转账",
                "tradeid", "T" + id, "type", "classes", "userid", L(get("classes", id / 1000000), "userid"),
                "ctime", os.stream().mapToLong(o -> L(o, "utime")).min().orElse(0), "utime", os.stream().mapToLong(o -> L(o, "utime")).max().orElse(0));
    }

    JsonObject transfer(JsonObject o, Long me) {
        JsonObject buyer = acc(L(o, "userid"), me);
        return O("id", S(o, "id"), "user", buyer, "form_user", buyer, "order", order(o, me), "total_fee", D(o, "price"));
    }

    JsonObject teacherOf(long cid, long me) {
        JsonObject c = get("classes", cid);
        if (L(c, "userid") != me) throw new E(10002, "只能查看自己课程的收入");
        return c;
    }

    String page(JsonObject o) {
        String title = S(o, o.has("name") ? "name" : "title"), text = S(o, o.has("content") ? "content" : o.has("detail") ? "detail" : "title_sub");
        title = title.replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</p></body></html>";
    }

    // ---- accounts and SMS codes ----

    JsonObject session(long id) {
        JsonObject u = get("users", id), a = acc(id, id);
        String token = hex(16);
        tokens.put(token, id);
        if (!u.has("chat_token")) u.addProperty("chat_token", hex(8));
        a.addProperty("token", token);
        a.addProperty("chat_token", S(u, "chat_token"));
        return a;
    }

    Object sendCode(Q q, String purpose) {
        String mobile = q.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new E(10001, "手机号格式不正确");
        JsonObject u = byPhone(mobile);
        if (purpose.equals("reset") && u == null) throw new E(10001, "该手机号尚未注册");
        if (!purpose.equals("reset") && u != null) throw new E(10001, "该手机号已被注册");
        JsonObject t = O("mobile", mobile, "purpose", purpose, "code", String.format("%06d", rnd.nextInt(1000000)), "expires", now() + 600, "verified", false);
        if (purpose.equals("bind")) {
            JsonObject me = get("users", q.uid());
            String pw = q.need("password");
            if (!S(me, "password").isEmpty() && !S(me, "password").equals(pw)) throw new E(10001, "密码错误");
            if (pw.length() < 6) throw new E(10001, "密码至少6位");
            t.add("userid", me.get("id"));
            t.addProperty("password", pw);
        }
        String token = hex(16);
        codes.put(token, t);
        lastCode.put(mobile, S(t, "code"));
        log("SMS to " + mobile + ": " + S(t, "code") + " (" + purpose + ")");
        return O("token", token);
    }

    JsonObject ticket(Q q, String purpose, boolean verified) {
        String token = q.need("token");
        JsonObject t = codes.get(token);
        if (t == null || !S(t, "purpose").equals(purpose) || !S(t, "mobile").equals(q.need("mobile")) || B(t, "verified") != verified)
            throw new E(10001, verified ? "验证已失效,请重新获取验证码" : "验证码已失效,请重新获取");
        if (L(t, "expires") < now()) { codes.remove(token); throw new E(10001, "验证码已过期,请重新获取"); }
        if (!verified && !S(t, "code").equals(q.need("code"))) throw new E(10001, "验证码错误");
        codes.remove(token);
        return t;
    }

    Object checkCode(Q q, String purpose) {
        JsonObject t = ticket(q, purpose, false);
        t.addProperty("verified", true);
        String token = hex(16);
        codes.put(token, t);
        return O("token", token);
    }

    static String password(Q q) { String pw = q.need("password"); if (pw.length() < 6) throw new E(10001, "密码至少6位"); return pw; }

    // ---- Qiniu form upload ----

    JsonObject upload(String ctype, byte[] body) throws Exception {
        Map<String, byte[]> parts = new HashMap<>();
        String s = new String(body, StandardCharsets.ISO_8859_1), boundary = ctype.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4);
            parts.put(m.group(1), (v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(StandardCharsets.ISO_8859_1));
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        if (!upTokens.contains(token)) throw new E(401, "bad token");
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split(":")[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (L(policy, "deadline") < now()) throw new E(401, "token out of date");
        String scope = S(policy, "scope");
        if (scope.contains(":") && !scope.substring(scope.indexOf(':') + 1).equals(key)) throw new E(403, "key doesn't match with scope");
        byte[] data = parts.get("file");
        if (data == null) throw new E(400, "file is empty");
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        ByteArrayOutputStream etag = new ByteArrayOutputStream();
        int block = 4 << 20;
        if (data.length <= block) { etag.write(0x16); etag.write(sha.digest(data)); }
        else {
            ByteArrayOutputStream blocks = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) blocks.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            etag.write(0x96); etag.write(sha.digest(blocks.toByteArray()));
        }
        String hash = Base64.getUrlEncoder().encodeToString(etag.toByteArray());
        if (key == null) key = hash;
        files.put(key, data);
        log("upload " + key + " (" + data.length + " bytes)");
        return O("key", key, "hash", hash);
    }

    // ---- endpoints ----

    void routes() {
        // users
        on("POST", "/users/registerCodeSms", q -> sendCode(q, "register"));
        on("POST", "/users/registerCodeValidate", q -> checkCode(q, "register"));
        on("POST", "/users/resetPasswordCodeSms", q -> sendCode(q, "reset"));
        on("POST", "/users/resetPasswordCodeValidate", q -> checkCode(q, "reset"));
        on("POST", "/users/bundleMobileCodeSms", q -> sendCode(q, "bind"));
        on("POST", "/users/register", q -> {
            String pw = password(q);
            JsonObject t = ticket(q, "register", true);
            if (byPhone(S(t, "mobile")) != null) throw new E(10001, "该手机号已被注册");
            JsonObject u = add("users", O("name", "", "phone", S(t, "mobile"), "password", pw, "kind", 1, "gender", 0, "avatar", "", "background", "", "signature", ""));
            u.add("categories", new JsonArray());
            return session(L(u, "id"));
        });
        on("POST", "/users/login", q -> {
            JsonObject u = byPhone(q.need("account"));
            if (u == null) throw new E(10001, "账号不存在");
            if (!S(u, "password").equals(q.s("password"))) throw new E(10001, "密码错误");
            return session(L(u, "id"));
        });
        on("POST", "/users/resetPassword", q -> {
            String pw = password(q);
            JsonObject u = byPhone(S(ticket(q, "reset", true), "mobile"));
            u.addProperty("password", pw);
            tokens.values().removeIf(v -> v == L(u, "id"));
            return null;
        });
        on("POST", "/users/bundleMobile", q -> {
            JsonObject t = ticket(q, "bind", false), u = get("users", L(t, "userid"));
            if (byPhone(S(t, "mobile")) != null) throw new E(10001, "该手机号已被注册");
            u.addProperty("phone", S(t, "mobile"));
            if (S(u, "password").isEmpty()) u.addProperty("password", S(t, "password"));
            return O("token", S(session(L(u, "id")), "token"), "phone", S(t, "mobile"));
        });
        on("POST", "/users/changePassword", q -> {
            long me = q.uid();
            JsonObject u = get("users", me);
            if (!S(u, "password").equals(q.s("password_old"))) throw new E(10001, "原密码错误");
            String pw = password(q);
            if (!pw.equals(q.s("password_confirm"))) throw new E(10001, "两次输入的密码不一致");
            u.addProperty("password", pw);
            u.addProperty("chat_token", hex(8));
            tokens.values().removeIf(v -> v == me);
            JsonObject a = session(me);
            return O("token", S(a, "token"), "chat_token", S(a, "chat_token"));
        });
        on("PUT", "/users", q -> {
            JsonObject u = get("users", q.uid());
            String[] fields = {"nickname", "name", "signature", "signature", "avatar", "avatar", "background", "background", "gender", "gender", "birthday", "birthday"};
            for (int i = 0; i < fields.length; i += 2) if (q.s(fields[i]) != null) {
                String v = q.s(fields[i]);
                if (i == 0 && v.isEmpty()) throw new E(10001, "昵称不能为空");
                if (i >= 8) u.addProperty(fields[i + 1], q.l(fields[i], 0)); else u.addProperty(fields[i + 1], v);
            }
            if (q.s("categories") != null) u.add("categories", A(Arrays.stream(q.s("categories").split(",")).filter(c -> c.trim().matches("\\d+"))
                    .map(c -> find("categories", Long.parseLong(c.trim()))).filter(Objects::nonNull).map(c -> c.get("id"))));
            return null;
        });
        on("POST", "/users/feedback", q -> { add("feedback", O("userid", q.me(), "content", q.need("content"))); log("feedback: " + q.s("content")); return null; });
        on("GET", "/users/mine", q -> accountPage(q, q.uid()));
        on("GET", "/users/center/{id}", q -> acc(q.id(1), q.me()));
        on("GET", "/users/favorites", q -> {
            long me = q.uid();
            return A(desc(all("classes").filter(c -> marks.contains("fav:" + me + ":" + L(c, "id")))).stream().map(c -> cls(c, me)));
        });
        on("POST", "/users/favorites", q -> { mark(true, "fav:" + q.uid() + ":" + L(get("classes", q.l("classesid", 0)), "id")); return null; });
        on("DELETE", "/users/favorites", q -> { mark(false, "fav:" + q.uid() + ":" + q.l("classesid", 0)); return null; });
        on("POST", "/users/follows", q -> {
            long me = q.uid(), u = L(get("users", q.l("userid", 0)), "id");
            if (u == me) throw new E(10001, "不能关注自己");
            if (mark(true, "follow:" + me + ":" + u)) notify(u, me, 1012, name(me) + "关注了我", O("userid", me));
            return null;
        });
        on("DELETE", "/users/follows", q -> { mark(false, "follow:" + q.uid() + ":" + q.l("userid", 0)); return null; });
        on("GET", "/users/follows/{id}", q -> follows(q, q.id(1), true));
        on("GET", "/users/followers/{id}", q -> follows(q, q.id(1), false));
        on("GET", "/users/{id}", q -> accountPage(q, q.id(1)));

        // classes
        on("GET", "/classes", q -> {
            Long me = q.me();
            long city = q.l("citycode", 0);
            return O("classes", A(q.page(desc(all("classes").filter(c -> inCity(c, city))).stream()).stream().map(c -> cls(c, me))),
                    "subjects", A(desc(all("subjects").filter(s -> inCity(s, city))).stream().map(s -> O("id", L(s, "id"), "subjectid", L(s, "id"),
                            "title", S(s, "title"), "title_sub", S(s, "title_sub"), "cover", S(s, "cover_image"), "icon_image", S(s, "icon_image"),
                            "like_count", count("like:subject:", ":" + L(s, "id")), "ctime", S(s, "ctime"), "utime", S(s, "ctime")))));
        });
        on("GET", "/classes/areas", q -> {
            long code = q.l("code", 0);
            if (code <= 0) return A(all("cities").map(c -> O("name", S(c, "name"), "code", L(c, "code"), "pcode", 0, "type", 1)));
            JsonObject c = city(code);
            return c == null ? new JsonArray() : A(StreamSupport.stream(c.getAsJsonArray("areas").spliterator(), false).map(a ->
                    O("name", a.getAsJsonArray().get(0).getAsString(), "code", a.getAsJsonArray().get(1).getAsLong(), "pcode", code, "type", 2)));
        });
        on("GET", "/classes/teacher", q -> { Long me = q.me(); return A(q.page(desc(by("classes", "userid", q.l("userid", 0)))).stream().map(c -> cls(c, me))); });
        on("GET", "/classes/user", q -> { Long me = q.me(); return A(q.page(paidOrders(q.l("userid", 0))).stream().map(o -> order(o, me))); });
        on("GET", "/classes/time/{id}", q -> {
            Long me = q.me();
            JsonObject t = get("times", q.id(1));
            return O("users", A(q.page(desc(by("books", "classestimeid", L(t, "id")))).stream().map(b -> acc(L(b, "userid"), me))),
                    "classes", cls(get("classes", L(t, "classesid")), me));
        });
        on("POST", "/classes/book", q -> {
            long me = q.uid();
            JsonObject t = get("times", q.l("classestimeid", 0)), c = get("classes", L(t, "classesid"));
            long tid = L(t, "id"), cid = L(c, "id");
            if (paidOrder(me, cid) == null) throw new E(10001, "请先购买该课程");
            if (book(me, tid) != null) throw new E(10001, "您已预约过该时段");
            if (L(t, "starttime") < now()) throw new E(10001, "该时段已开始,无法预约");
            if (booked(tid) >= L(t, "allownum")) throw new E(10001, "该时段名额已满");
            if (myBooks(me, cid).count() >= total(c)) throw new E(10001, "您的课时已用完");
            add("books", O("classestimeid", tid, "userid", me));
            notify(L(c, "userid"), me, 1003, name(me) + "预约了您的课程", O("classesid", cid, "classestimeid", tid, "starttime", L(t, "starttime")));
            return null;
        });
        on("POST", "/classes/cancelbook", q -> {
            long me = q.uid(), who = q.l("userid", me);
            JsonObject t = get("times", q.l("classestimeid", 0)), c = get("classes", L(t, "classesid")), b = book(who, L(t, "id"));
            if (me != who && me != L(c, "userid")) throw new E(10002, "无权取消该预约");
            if (b == null) throw new E(10001, "没有找到该预约");
            if (L(t, "starttime") < now()) throw new E(10001, "课程已开始,无法取消");
            t("books").remove(b);
            notify(me == who ? L(c, "userid") : who, me, 1004, name(me) + "取消预约您的课程",
                    O("classesid", L(c, "id"), "classestimeid", L(t, "id"), "starttime", L(t, "starttime")));
            return null;
        });
        on("GET", "/classes/{id}", q -> {
            Long me = q.me();
            JsonObject c = get("classes", q.id(1));
            long id = L(c, "id");
            List<JsonObject> as = desc(by("assess", "classesid", id));
            return O("status", status(c, me), "classes", cls(c, me), "booked", A(myBooks(me, id)), "newest_comment", as.isEmpty() ? null : assess(as.get(0), me),
                    "my_total_times", paidOrder(me, id) == null ? 0 : total(c), "my_used_times", myBooks(me, id).count());
        });
        on("GET", "/classes/{id}/times", q -> {
            Long me = q.me();
            long cid = L(get("classes", q.id(1)), "id"), month = q.l("year", ym(now()) / 100) * 100 + q.l("month", ym(now()) % 100);
            List<JsonObject> ts = times(cid);
            return O("times", A(ts.stream().filter(t -> ym(L(t, "starttime")) == month).map(this::time)), "booked", A(myBooks(me, cid)),
                    "next_available_date", near(ts, month, true), "before_available_date", near(ts, month, false));
        });
        on("POST", "/classes/{id}/like", q -> { mark(true, "like:classes:" + q.uid() + ":" + L(get("classes", q.id(1)), "id")); return null; });
        on("DELETE", "/classes/{id}/like", q -> { mark(false, "like:classes:" + q.uid() + ":" + q.id(1)); return null; });
        on("POST", "/classes/{id}/report", q -> report(q, "classes"));

        // categories
        on("GET", "/categories", q -> O("categories", A(all("categories"))));
        on("GET", "/categories/{id}", q -> {
            Long me = q.me();
            long cat = L(get("categories", q.id(1)), "id"), city = q.l("citycode", 0);
            return A(q.page(desc(all("classes").filter(c -> L(c, "categories_id") == cat && inCity(c, city)))).stream().map(c -> cls(c, me)));
        });

        // learned
        on("GET", "/learned", q -> {
            Long me = q.me();
            long city = q.l("citycode", 0);
            List<JsonObject> ls = desc(all("learned").filter(l -> find("classes", L(l, "classesid")) == null || inCity(find("classes", L(l, "classesid")), city)));
            JsonObject head = seed.getAsJsonObject("learned_head").deepCopy();
            head.addProperty("web_view", base + "/web/learned/" + L(head, "id"));
            return O("head", head, "learned", A(q.page(ls.stream()).stream().map(l -> learned(l, me, false))),
                    "users", A(ls.stream().map(l -> L(l, "userid")).distinct().limit(8).map(u -> acc(u, me))));
        });
        on("GET", "/learned/user/{id}", q -> {
            Long me = q.me();
            long u = L(get("users", q.id(1)), "id");
            return O("learned", A(q.page(desc(by("learned", "userid", u))).stream().map(l -> learned(l, me, false))), "user", acc(u, me));
        });
        on("POST", "/learned/create", q -> learnedEdit(q, null));
        on("GET", "/learned/{id}", q -> learned(get("learned", q.id(1)), q.me(), true));
        on("PUT", "/learned/{id}", q -> {
            JsonObject l = get("learned", q.id(1));
            if (L(l, "userid") != q.uid()) throw new E(10002, "只能修改自己的心得");
            return learnedEdit(q, l);
        });
        on("POST", "/learned/{id}/like", q -> { mark(true, "like:learned:" + q.uid() + ":" + L(get("learned", q.id(1)), "id")); return null; });
        on("DELETE", "/learned/{id}/like", q -> mark(false, "like:learned:" + q.uid() + ":" + q.id(1)));

        // notifications
        on("GET", "/msgs/users", q -> {
            List<JsonObject> ns = q.page(desc(by("msgs", "userid", q.uid())).stream());
            ns.forEach(n -> n.addProperty("read", true));
            return A(ns.stream().map(this::note));
        });
        on("GET", "/msgs/users/notread", q -> {
            long me = q.uid();
            List<JsonObject> mine = desc(by("msgs", "userid", me)), sys = desc(by("msgs", "userid", 0));
            return O("user_msg", O("newest", mine.isEmpty() ? new JsonObject() : note(mine.get(0)), "count", mine.stream().filter(n -> !B(n, "read")).count()),
                    "system_msg", O("newest", sys.isEmpty() ? new JsonObject() : note(sys.get(0)), "count", sys.stream().filter(n -> !marks.contains("read:" + me + ":" + L(n, "id"))).count()));
        });
        on("GET", "/msgs/system", q -> {
            Long me = q.me();
            List<JsonObject> ns = q.page(desc(by("msgs", "userid", 0)).stream());
            if (me != null) ns.forEach(n -> marks.add("read:" + me + ":" + L(n, "id")));
            return A(ns.stream().map(this::note));
        });
        on("GET", "/msgs/system/{id}", q -> {
            JsonObject n = get("msgs", q.id(1));
            Long me = q.me();
            if (L(n, "userid") != 0 && !Objects.equals(me, L(n, "userid"))) throw new E(10002, "内容不存在或已删除");
            if (me != null) marks.add("read:" + me + ":" + L(n, "id"));
            return note(n);
        });

        // orders and income
        on("POST", "/order", q -> {
            long me = q.uid();
            JsonObject c = get("classes", q.l("classesid", 0));
            long cid = L(c, "id");
            if (L(c, "userid") == me) throw new E(10001, "不能购买自己的课程");
            if (paidOrder(me, cid) != null) throw new E(10001, "您已购买过该课程");
            if (ended(c)) throw new E(10001, "课程已结束");
            if (left(c) <= 0) throw new E(10001, "名额已满");
            JsonObject o = by("orders", "userid", me).filter(x -> L(x, "classesid") == cid && S(x, "status").equals("unpaid")).findFirst().orElse(null);
            if (o == null) o = newOrder(me, c, q.l("paychannel", 1));
            if (D(o, "price") == 0) return L(o, "id");
            String payinfo = String.format("partner=\"2088000000000000\"&seller_id=\"pay@warmup.example\"&out_trade_no=\"%s\"&subject=\"%s\"&body=\"%s\""
                    + "&total_fee=\"%.2f\"&notify_url=\"%s/v3/order/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                    + "&it_b_pay=\"30m\"&sign=\"%s\"&sign_type=\"RSA\"", S(o, "order_no"), S(c, "name"), S(c, "description"), D(o, "price"), base, hex(32));
            return O("id", L(o, "id"), "status", S(o, "status"), "free", false, "payinfo", payinfo, "order", order(o, me));
        });
        on("POST", "/order/notify", q -> {
            String st = String.valueOf(q.s("trade_status"));
            return (st.equals("TRADE_SUCCESS") || st.equals("TRADE_FINISHED")) && confirmPayment(q.need("out_trade_no")) ? "success" : "fail";
        });
        on("GET", "/order/{id}/callback", q -> {
            long me = q.uid();
            JsonObject o = get("orders", q.id(1));
            if (L(o, "userid") != me) throw new E(10002, "内容不存在或已删除");
            if (S(o, "status").equals("unpaid") && D(o, "price") == 0) {
                if (left(get("classes", L(o, "classesid"))) <= 0) throw new E(10001, "名额已满");
                pay(o);
            }
            if (!S(o, "status").equals("paid")) throw new E(10001, "订单尚未支付");
            return null;
        });
        on("GET", "/order", q -> { long me = q.uid(); return A(q.page(desc(by("orders", "userid", me))).stream().map(o -> order(o, me))); });
        on("GET", "/order/{id}", q -> {
            long me = q.uid();
            JsonObject o = get("orders", q.id(1));
            if (L(o, "userid") != me) throw new E(10002, "内容不存在或已删除");
            return O("apply_refund", S(o, "status").equals("paid") && D(o, "price") > 0, "order", order(o, me), "reason_list", seed.get("refund_reasons"));
        });
        on("POST", "/order/{id}/refund", q -> {
            long me = q.uid();
            JsonObject o = get("orders", q.id(1));
            if (L(o, "userid") != me) throw new E(10002, "内容不存在或已删除");
            if (!S(o, "status").equals("paid") || D(o, "price") == 0) throw new E(10001, "该订单不能退款");
            o.addProperty("status", "refunded");
            o.addProperty("reason", q.need("reason"));
            o.addProperty("refund_amount", String.format("%.2f", D(o, "price")));
            o.addProperty("utime", now());
            t("books").removeIf(b -> L(b, "userid") == me && L(find("times", L(b, "classestimeid")), "classesid") == L(o, "classesid")
                    && L(find("times", L(b, "classestimeid")), "starttime") > now());
            return null;
        });
        on("GET", "/order/incomelist", q -> {
            long me = q.uid();
            return A(q.page(desc(by("classes", "userid", me))).stream().map(c -> {
                JsonObject v = cls(c, me);
                Map<Long, List<JsonObject>> cy = cycles(c);
                double all = paid(L(c, "id")).mapToDouble(o -> D(o, "price")).sum(), done = cy.entrySet().stream()
                        .filter(e -> e.getKey() % 1000000 < ym(now())).flatMap(e -> e.getValue().stream()).mapToDouble(o -> D(o, "price")).sum();
                v.addProperty("title", S(c, "name"));
                v.addProperty("price", (long) D(c, "price"));
                v.addProperty("ctime", L(c, "ctime"));
                for (String k : new String[]{"times", "status", "user", "categorie"}) v.remove(k);
                Object[] kv = {"all_income", all, "already_income", done, "got_income", done, "expected_income", all - done, "bills_count", paid(L(c, "id")).count(),
                        "transfer_count", cy.size(), "happen_at", String.format("%tF", L(v, "starttime") * 1000), "end_at", String.format("%tF", L(v, "endtime") * 1000)};
                for (int i = 0; i < kv.length; i += 2) v.add((String) kv[i], O("v", kv[i + 1]).get("v"));
                return v;
            }));
        });
        on("GET", "/order/income/{id}", q -> A(q.page(cycles(teacherOf(q.id(1), q.uid())).entrySet().stream()).stream().map(e -> cycle(e.getKey(), e.getValue()))));
        on("GET", "/order/transferclasses/{id}", q -> {
            long me = q.uid(), id = q.id(1);
            JsonObject c = teacherOf(id / 1000000, me), cy = cycle(id, cycles(c).getOrDefault(id, new ArrayList<>()));
            List<JsonObject> os = cycles(c).getOrDefault(id, new ArrayList<>());
            long end = LocalDate.of((int) (id % 1000000 / 100), (int) (id % 100), 1).plusMonths(1).atStartOfDay(Z).toEpochSecond();
            return O("transfer_classes", O("classes", cls(c, me), "total_fee", cy.get("total_fee"), "endtime", end,
                    "transfer_teacher", O("id", S(cy, "tradeid"), "paychannel", "支付宝", "status", S(cy, "status_means"))),
                    "transfer_users", A(q.page(os.stream()).stream().map(o -> transfer(o, me))));
        });
        on("GET", "/order/transferuser/{s}", q -> {
            long me = q.uid();
            String id = URLDecoder.decode(q.m.group(1), "UTF-8");
            JsonObject o = all("orders").filter(x -> S(x, "id").equals(id) || S(x, "order_no").equals(id)).findFirst().orElseThrow(() -> new E(10002, "内容不存在或已删除"));
            if (L(o, "userid") != me && L(get("classes", L(o, "classesid")), "userid") != me) throw new E(10002, "内容不存在或已删除");
            return transfer(o, me);
        });

        // uploads
        on("GET", "/qiniu/{s}", q -> {
            q.me();
            String key = q.s("key");
            String policy = gson.toJson(O("scope", "warmup" + (key == null || key.isEmpty() ? "" : ":" + key), "deadline", now() + 3600));
            String token = "apiserver:" + hex(10) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            upTokens.add(token);
            return token;
        });

        // search
        on("GET", "/search/learned", q -> {
            Long me = q.me();
            String k = q.s("title") == null ? "" : q.s("title");
            return A(q.page(desc(all("learned").filter(l -> S(l, "title").contains(k) || S(l, "content").contains(k)))).stream().map(l -> learned(l, me, false)));
        });
        on("GET", "/search/user", q -> {
            Long me = q.me();
            String k = q.s("name") == null ? "" : q.s("name");
            return A(q.page(all("users").filter(u -> !S(u, "name").isEmpty() && S(u, "name").contains(k))).stream().map(u -> acc(L(u, "id"), me)));
        });
        on("GET", "/search/classes", q -> {
            Long me = q.me();
            long city = q.l("citycode", 0), area = q.l("areacode", 0), now = now();
            String name = q.s("name"), price = q.s("price"), time = q.s("timetype"), order = q.s("price_order");
            Predicate<JsonObject> f = c -> inCity(c, city) && (area <= 0 || L(c, "areacode") == area)
                    && (name == null || S(c, "name").contains(name) || S(c, "description").contains(name)) && (q.l("free", 0) != 1 || D(c, "price") == 0);
            if (price != null && price.matches("\\[\\s*[\\d.]*\\s*,\\s*[\\d.]*\\s*]")) {
                String[] r = price.replaceAll("[\\[\\]\\s]", "").split(",", -1);
                f = f.and(c -> (r[0].isEmpty() || D(c, "price") >= Double.parseDouble(r[0])) && (r[1].isEmpty() || D(c, "price") <= Double.parseDouble(r[1])));
            }
            if (time != null) f = f.and(c -> {
                List<JsonObject> ts = times(L(c, "id"));
                boolean started = L(c, "type") == 2 || (!ts.isEmpty() && L(ts.get(0), "starttime") <= now);
                return time.equals("ing") ? started && !ended(c) : !started;
            });
            List<JsonObject> cs = desc(all("classes").filter(f));
            if (order != null) cs.sort(Comparator.comparingDouble((JsonObject c) -> D(c, "price") * (order.equals("des") ? -1 : 1)));
            return A(q.page(cs.stream()).stream().map(c -> cls(c, me)));
        });

        // subjects and hot places
        on("GET", "/teachers/subject", q -> { Long me = q.me(); long city = q.l("citycode", 0); return A(q.page(desc(all("teachers").filter(s -> inCity(s, city)))).stream().map(s -> teacherSubject(s, me))); });
        on("GET", "/teachers/subject/{id}", q -> teacherSubject(get("teachers", q.id(1)), q.me()));
        on("POST", "/teachers/subject/{id}/like", q -> { mark(true, "like:teacher:" + q.uid() + ":" + L(get("teachers", q.id(1)), "id")); return null; });
        on("DELETE", "/teachers/subject/{id}/like", q -> { mark(false, "like:teacher:" + q.uid() + ":" + q.id(1)); return null; });
        on("GET", "/subjectclasses", q -> subjects(q, false));
        on("GET", "/subjectclasses/hot", q -> subjects(q, true));
        on("GET", "/subjectclasses/{id}", q -> subject(get("subjects", q.id(1)), q.me(), q));
        on("POST", "/subjectclasses/{id}/like", q -> { mark(true, "like:subject:" + q.uid() + ":" + L(get("subjects", q.id(1)), "id")); return null; });
        on("DELETE", "/subjectclasses/{id}/like", q -> { mark(false, "like:subject:" + q.uid() + ":" + q.id(1)); return null; });

        // teachers and comments
        on("GET", "/teachers/{id}", q -> {
            JsonObject u = get("users", q.id(1)), t = u.getAsJsonObject("teacher");
            if (t == null) throw new E(10002, "该用户不是认证教师");
            JsonObject cat = find("categories", L(t, "categoryid"));
            return O("category", cat == null ? null : O("name", S(cat, "name"), "icon", S(cat, "icon")), "authtime", L(t, "authtime"), "teachtime", L(t, "teachtime"),
                    "categoryinfo", S(t, "categoryinfo"), "identity", B(t, "identity"), "mobile", !S(u, "phone").isEmpty(), "alipay", B(t, "alipay"));
        });
        on("GET", "/teachers/assess/teacher/{id}", q -> { Long me = q.me(); return A(desc(by("assess", "teacherid", q.id(1))).stream().map(a -> assess(a, me))); });
        on("POST", "/teachers/assess", q -> {
            long me = q.uid();
            JsonObject c = get("classes", q.l("classesid", 0));
            if (L(c, "userid") != q.l("userid", 0)) throw new E(10001, "该课程不属于这位老师");
            if (paidOrder(me, L(c, "id")) == null) throw new E(10001, "参加课程后才能评价");
            if (by("assess", "classesid", L(c, "id")).anyMatch(a -> L(a, "userid") == me)) throw new E(10001, "您已评价过该课程");
            double[] s = {q.d("score1"), q.d("score2"), q.d("score3")};
            for (double v : s) if (v < 1 || v > 5) throw new E(10001, "评分应在1到5之间");
            JsonObject a = add("assess", O("userid", me, "teacherid", L(c, "userid"), "classesid", L(c, "id"), "score1", s[0], "score2", s[1], "score3", s[2],
                    "score", Math.round((s[0] + s[1] + s[2]) / 3 * 10) / 10.0, "content", q.s("content") == null ? "" : q.s("content")));
            notify(L(c, "userid"), me, 1011, name(me) + "评价了你", O("classesid", L(c, "id"), "assessid", L(a, "id")));
            return null;
        });
        on("GET", "/teachers/assess/{id}/reply", q -> {
            Long me = q.me();
            JsonObject a = get("assess", q.id(1)), v = assess(a, me);
            return O("id", L(a, "id"), "ctime", L(a, "ctime"), "content", S(a, "content"), "user", v.get("user"), "user_reply", null, "assess", v,
                    "replys", A(by("replies", "assessid", L(a, "id")).sorted(Comparator.comparingLong(r -> L(r, "ctime"))).map(r -> reply(r, me))));
        });
        on("POST", "/teachers/assess/{id}/reply", q -> {
            long me = q.uid(), to = q.l("replyid", 0);
            JsonObject a = get("assess", q.id(1));
            add("replies", O("assessid", L(a, "id"), "userid", me, "replyid", to > 0 ? L(get("users", to), "id") : 0, "content", q.need("content")));
            return null;
        });
        on("POST", "/teachers/assess/{id}/report", q -> report(q, "assess"));
        on("GET", "/teachers/industry/{id}", q -> {
            long t = q.id(1);
            long cat = L(get("users", t).getAsJsonObject("teacher"), "categoryid");
            List<JsonObject> mine = by("assess", "teacherid", t).collect(Collectors.toList()),
                    peers = all("assess").filter(a -> L(get("users", L(a, "teacherid")).getAsJsonObject("teacher"), "categoryid") == cat).collect(Collectors.toList());
            JsonArray industry = new JsonArray();
            for (String k : new String[]{"score1", "score2", "score3"}) {
                double m = avg(mine, k), p = avg(peers, k);
                industry.add(O("name", k, "score", m, "percent", mine.isEmpty() ? -1 : Math.max(0, Math.round((m - p) / p * 100))));
            }
            return O("industry", industry, "score", avg(mine, "score"));
        });
    }

    Object accountPage(Q q, long id) {
        Long me = q.me();
        Stream<JsonObject> cs = L(get("users", id), "kind") == 2 ? desc(by("classes", "userid", id)).stream() : paidOrders(id).map(o -> get("classes", L(o, "classesid")));
        return O("user", acc(id, me), "classes", A(q.page(cs).stream().map(c -> cls(c, me))), "followed", me != null && marks.contains("follow:" + me + ":" + id));
    }

    Object follows(Q q, long id, boolean following) {
        Long me = q.me();
        get("users", id);
        return A(marks.stream().filter(m -> m.startsWith("follow:")).map(m -> m.split(":"))
                .filter(m -> Long.parseLong(m[following ? 1 : 2]) == id).map(m -> acc(Long.parseLong(m[following ? 2 : 1]), me)));
    }

    Object report(Q q, String kind) {
        long id = L(get(kind, q.id(1)), "id");
        add("reports", O("kind", kind, "target", id, "userid", q.me(), "content", q.need("content")));
        log("report on " + kind + " " + id + ": " + q.s("content"));
        return null;
    }

    Object learnedEdit(Q q, JsonObject l) {
        long me = q.uid(), cid = q.l("classesid", 0);
        String title = q.need("title"), content = q.need("content");
        if (cid > 0) get("classes", cid);
        if (l == null) l = add("learned", O("userid", me, "status", 1));
        l.addProperty("title", title);
        l.addProperty("content", content);
        if (cid > 0) l.addProperty("classesid", cid);
        l.addProperty("headimg", q.s("headimg") == null ? "" : q.s("headimg"));
        l.addProperty("client", q.s("client") == null ? "" : q.s("client"));
        l.addProperty("utime", now());
        return null;
    }

    Object subjects(Q q, boolean hot) {
        Long me = q.me();
        long city = q.l("citycode", 0);
        return A(q.page(desc(all("subjects").filter(s -> B(s, "hot") == hot && inCity(s, city)))).stream().map(s -> subject(s, me, null)));
    }
}
