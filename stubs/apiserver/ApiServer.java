// Stand-in for the app's own REST server (API v3), which can't be had here: a small working server on loopback
// (JDK HTTP server + Gson), state in memory seeded from seed.json beside it, each answer computed from the request.
// Envelope: {"status":200,"result":...} or {"status":<code>,"result":"<message>"}; 10003 = unknown XACCESSTOKEN,
// 10004 = login needed. Also Qiniu's form upload (POST / multipart token, key, file -> {"key","hash"}), the stored
// files (GET /<key>), pages (GET /web/<table>/<id> for web_view/share_url; /agreement, /privacy, /attestation) and
// Alipay's server notice (POST /v3/order/notify); nothing confirms a payment by itself. SMS codes go to the log:
// "[apiserver] SMS to <mobile>: <code> (<register|reset|bind>)".
// Alone: java -cp <classes>:<gson.jar> apiserver.ApiServer [port]   (or -Dapiserver.port=N; default 8080)
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.*;

import static java.util.stream.Collectors.toList;

/**
 * Serves every request through handle(), which reads the whole body and then works under the
 * instance lock, so route handlers and the public helpers smsCode and confirmPayment never run at
 * the same time. Requests under /v3/ are dispatched by api(), which tries the routes in the order
 * routes() registered them through on(); the first pattern match with the right method wins, and a
 * thrown E becomes its code and message in the envelope. Table rows live in db as JsonObjects
 * whose ids come from add(). Follows, favourites, likes and system-message reads are kept only as
 * strings in marks. The view methods (acc, cls, order and the rest) build deep copies of these
 * rows with the derived counts added.
 */
public class ApiServer {

    public static void main(String[] a) throws IOException {
        new ApiServer().start(a.length > 0 ? Integer.parseInt(a[0]) : Integer.getInteger("apiserver.port", 8080));
    }

    interface H { Object run(Q q) throws Exception; }
    static class E extends RuntimeException { final int code; E(int c, String m) { super(m); code = c; } }

    static final ZoneId Z = ZoneId.systemDefault();
    static final Charset U8 = StandardCharsets.UTF_8, RAW = StandardCharsets.ISO_8859_1;
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final List<Object[]> routes = new ArrayList<>();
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
    String base = "";

    public ApiServer() { routes(); load(); }

    /** Starts on loopback (port 0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this::handle);
            server.start();
            log("listening on http://127.0.0.1:" + port() + "/v3");
        }
        return port();
    }

    // not under the lock: stopping waits for the exchange in progress, which takes the lock
    public void stop() { HttpServer s; synchronized (this) { s = server; server = null; } if (s != null) s.stop(0); }

    public int port() { return server == null ? -1 : server.getAddress().getPort(); }

    /** The last SMS code "sent" to a mobile, as the phone would have received it. */
    public synchronized String smsCode(String mobile) { return lastCode.get(mobile); }

    /** Confirms a payment as Alipay's server would, by order number or id; false if there is no such unpaid order. */
    public synchronized boolean confirmPayment(String order) {
        JsonObject o = all("orders").filter(x -> (S(x, "order_no").equals(order) || S(x, "id").equals(order)) && S(x, "status").equals("unpaid")).findFirst().orElse(null);
        if (o != null) pay(o);
        return o != null;
    }

    static void log(String s) { System.out.println("[apiserver] " + s); }

    // ---- HTTP ----

    void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", path = x.getRequestURI().getRawPath();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), host = x.getRequestHeaders().getFirst("Host");
        byte[] out, b = new byte[8192];
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int n; (n = x.getRequestBody().read(b)) > 0; ) body.write(b, 0, n);
            Matcher web = Pattern.compile("/web/(learned|teachers|classes)/(\\d+)|/(agreement|privacy|attestation)").matcher(path);
            String key = URLDecoder.decode(path.substring(1), "UTF-8");
            synchronized (this) {
                base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
                if (path.startsWith("/v3/")) {
                    Map<String, String> p = form(x.getRequestURI().getRawQuery());
                    if (!ct.startsWith("multipart")) p.putAll(form(body.toString("UTF-8")));
                    out = api(x.getRequestMethod(), path, p, x.getRequestHeaders().getFirst("XACCESSTOKEN")).getBytes(U8);
                } else if (ct.startsWith("multipart")) {
                    type = "application/json";
                    x.getResponseHeaders().add("X-Reqid", hex(8));
                    JsonObject r;
                    try { r = upload(ct, body.toByteArray()); } catch (E e) { code = e.code; r = O("error", e.getMessage()); }
                    out = gson.toJson(r).getBytes(U8);
                } else if (web.matches() && (web.group(3) != null || find(web.group(1), Long.parseLong(web.group(2))) != null)) {
                    JsonObject o = web.group(3) != null ? seed.getAsJsonObject("pages").getAsJsonObject(web.group(3)) : find(web.group(1), Long.parseLong(web.group(2)));
                    String t = esc(S(o, o.has("name") ? "name" : "title"));
                    type = "text/html; charset=utf-8";
                    out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t + "</h1><p>"
                            + esc(S(o, o.has("content") ? "content" : o.has("detail") ? "detail" : "title_sub")) + "</p></body></html>").getBytes(U8);
                } else if (files.containsKey(key)) {
                    type = URLConnection.guessContentTypeFromName(key) == null ? "application/octet-stream" : URLConnection.guessContentTypeFromName(key);
                    out = files.get(key);
                } else {
                    code = 404; type = "text/plain"; out = "not found".getBytes();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500; type = "text/plain"; out = String.valueOf(e).getBytes(U8);
        }
        x.getResponseHeaders().add("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>"); }

    static Map<String, String> form(String s) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String kv : s == null ? new String[0] : s.split("&")) {
            String[] a = kv.split("=", 2);
            if (!kv.isEmpty()) p.put(URLDecoder.decode(a[0], "UTF-8"), a.length < 2 ? "" : URLDecoder.decode(a[1], "UTF-8"));
        }
        return p;
    }

    String api(String method, String path, Map<String, String> p, String token) {
        int status = 404;
        Object result = "接口不存在";
        try {
            for (Object[] r : routes) {
                Matcher m = ((Pattern) r[1]).matcher(path);
                if (!m.matches()) continue;
                if (!r[0].equals(method)) { result = "不支持的请求方法"; continue; }
                result = ((H) r[2]).run(new Q(m, p, token));
                status = 200;
                break;
            }
        } catch (E e) {
            status = e.code; result = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500; result = "服务器错误: " + e;
        }
        return gson.toJson(O("status", status, "result", gson.toJsonTree(result)));
    }

    void on(String method, String path, H h) {
        routes.add(new Object[]{method, Pattern.compile("/v3" + path.replace("{id}", "(\\d+)").replace("{s}", "([^/]+)") + "/?"), h});
    }

    class Q {
        final Matcher m; final Map<String, String> p; final String token;
        Q(Matcher m, Map<String, String> p, String token) { this.m = m; this.p = p; this.token = token; }
        long id() { return Long.parseLong(m.group(1)); }
        String str(String k) { String v = p.get(k); return v == null || v.equals("null") ? "" : v.trim(); }
        String need(String k) { String v = str(k); fail(v.isEmpty(), "缺少参数: " + k); return v; }
        double d(String k, double d) { try { return Double.parseDouble(str(k)); } catch (Exception e) { return d; } }
        long l(String k, long d) { return (long) d(k, d); }
        Long me() {
            if (token == null || token.isEmpty() || token.equals("null")) return null;
            Long u = tokens.get(token);
            if (u == null) throw new E(10003, "登录已过期,请重新登录");
            return u;
        }
        long uid() { Long u = me(); if (u == null) throw new E(10004, "请先登录"); return u; }
        <T> List<T> page(Stream<T> s) { return page(s.collect(toList())); }
        <T> List<T> page(List<T> l) {
            long c = l("count", 10) > 0 ? l("count", 10) : 10, from = Math.min(l.size(), (Math.max(1, l("page", 1)) - 1) * c);
            return new ArrayList<>(l.subList((int) from, (int) Math.min(l.size(), from + c)));
        }
    }

    // ---- data ----

    List<JsonObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }
    Stream<JsonObject> all(String table) { return t(table).stream(); }
    Stream<JsonObject> by(String table, String key, long v) { return all(table).filter(o -> L(o, key) == v); }
    JsonObject find(String table, long id) { return by(table, "id", id).findFirst().orElse(null); }
    JsonObject get(String table, long id) { JsonObject o = find(table, id); if (o == null) throw new E(10002, "内容不存在或已删除"); return o; }
    JsonObject add(String table, JsonObject o) {
        put(o, "id", all(table).mapToLong(x -> L(x, "id")).max().orElse(0) + 1);
        if (!o.has("ctime")) put(o, "ctime", now());
        t(table).add(o);
        return o;
    }
    static long now() { return System.currentTimeMillis() / 1000; }
    static long L(JsonObject o, String k) { return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsLong(); }
    static double D(JsonObject o, String k) { return !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsDouble(); }
    static String S(JsonObject o, String k) { return !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString(); }
    static boolean B(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }
    static JsonObject O(Object... kv) { return put(new JsonObject(), kv); }
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }
    static JsonArray A(Stream<? extends JsonElement> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }
    static Stream<JsonElement> items(JsonArray a) { return StreamSupport.stream(a.spliterator(), false); }
    static List<JsonObject> desc(Stream<JsonObject> s) {
        return s.sorted(Comparator.comparingLong((JsonObject o) -> L(o, "ctime")).thenComparingLong(o -> L(o, "id")).reversed()).collect(toList());
    }
    static double avg(List<JsonObject> l, String k) { return Math.round(l.stream().mapToDouble(o -> D(o, k)).average().orElse(0) * 10) / 10.0; }
    static long ym(long t) { LocalDate d = Instant.ofEpochSecond(t).atZone(Z).toLocalDate(); return d.getYear() * 100 + d.getMonthValue(); }
    String hex(int n) { StringBuilder b = new StringBuilder(); while (b.length() < 2 * n) b.append(String.format("%02x", rnd.nextInt(256))); return b.toString(); }
    long count(String prefix, String suffix) { return marks.stream().filter(m -> m.startsWith(prefix) && m.endsWith(suffix)).count(); }
    boolean mark(boolean on, String m) { return on ? marks.add(m) : marks.remove(m); }
    String name(long u) { return S(get("users", u), "name"); }
    JsonObject byPhone(String phone) { return all("users").filter(u -> S(u, "phone").equals(phone) || S(u, "email").equals(phone)).findFirst().orElse(null); }
    JsonObject city(long code) { return all("cities").filter(c -> L(c, "code") == code).findFirst().orElse(null); }
    static boolean inCity(JsonObject o, long code) { return code <= 0 || L(o, "citycode") == code; }
    static String mean(String k) { List<String> m = Arrays.asList("unpaid,待支付,paid,已支付,refunded,已退款,alipay,支付宝,free,免费".split(",")); return m.get(m.indexOf(k) + 1); }
    void notify(long to, long from, int type, String msg, JsonObject data) {
        if (to != from) add("msgs", O("userid", to, "fromid", from, "type", type, "title", "", "msg", msg, "data", data));
    }

    void load() {
        seed = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), U8)).getAsJsonObject();
        long now = now(), day0 = LocalDate.now().atStartOfDay(Z).toEpochSecond();
        for (String table : "cities categories users classes subjects teachers learned msgs assess replies".split(" "))
            for (JsonElement e : seed.getAsJsonArray(table)) {
                JsonObject o = e.getAsJsonObject().deepCopy(), teacher = o.getAsJsonObject("teacher");
                if (o.has("ago")) put(o, "ctime", now - (long) (D(o, "ago") * 86400));
                if (table.equals("assess")) put(o, "score", Math.round((D(o, "score1") + D(o, "score2") + D(o, "score3")) / 3 * 10) / 10.0);
                if (teacher != null) for (String k : new String[]{"authtime", "teachtime"}) put(teacher, k, now + L(teacher, k) * 86400);
                o.remove("ago");
                if (o.has("id")) t(table).add(o); else add(table, o);
            }
        for (JsonObject c : t("classes")) for (JsonElement e : c.getAsJsonArray("slots")) {
            JsonArray s = e.getAsJsonArray();
            long start = day0 + s.get(0).getAsLong() * 86400 + s.get(1).getAsLong() * 3600;
            add("times", O("classesid", L(c, "id"), "starttime", start, "endtime", start + s.get(2).getAsLong() * 60, "allownum", s.get(3)));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) pay(newOrder(e.getAsJsonArray().get(0).getAsLong(), get("classes", e.getAsJsonArray().get(1).getAsLong()), 1));
        for (JsonElement e : seed.getAsJsonArray("books")) {
            JsonArray b = e.getAsJsonArray();
            add("books", O("userid", b.get(0), "classestimeid", L(times(b.get(1).getAsLong()).get(b.get(2).getAsInt()), "id")));
        }
        for (String k : new String[]{"follows", "favorites", "likes"}) for (JsonElement e : seed.getAsJsonArray(k))
            marks.add(k.replace("favorites", "fav").replaceAll("s$", "") + items(e.getAsJsonArray()).map(p -> ":" + p.getAsString()).collect(Collectors.joining()));
    }

    // ---- views ----

    static final String[] ACC = {"id", "name", "avatar", "background", "signature", "gender", "birthday", "kind", "phone", "email"};

    JsonObject acc(long id, Long me) {
        JsonObject u = get("users", id), a = new JsonObject(), t = u.has("teacher") ? u.getAsJsonObject("teacher").deepCopy() : null;
        for (String k : ACC) if (u.has(k)) a.add(k.equals("name") ? "nickname" : k, u.get(k));
        long classes = t != null ? by("classes", "userid", id).count() : paidOrders(id).count();
        List<JsonObject> as = by("assess", "teacherid", id).collect(toList());
        if (t != null) put(t, "score", avg(as, "score"), "score_count", as.size(), "classes_count", classes);
        return put(a, "userid", id, "categories", A(items(u.getAsJsonArray("categories")).map(c -> find("categories", c.getAsLong())).filter(Objects::nonNull)),
                "classes_count", classes, "learned_count", by("learned", "userid", id).count(), "followers_count", count("follow:", ":" + id),
                "follows_count", count("follow:" + id + ":", ""), "followed", me != null && marks.contains("follow:" + me + ":" + id), "teacher", t);
    }

    JsonObject likes(JsonObject v, String kind, Long me) {
        long id = L(v, "id");
        return put(v, "like_count", count("like:" + kind + ":", ":" + id), "is_like", me != null && marks.contains("like:" + kind + ":" + me + ":" + id));
    }

    List<JsonObject> times(long cid) { return by("times", "classesid", cid).sorted(Comparator.comparingLong(t -> L(t, "starttime"))).collect(toList()); }
    long booked(long tid) { return by("books", "classestimeid", tid).count(); }
    JsonObject time(JsonObject t) { return put(t.deepCopy(), "bookednum", booked(L(t, "id"))); }
    Stream<JsonObject> paid(long cid) { return by("orders", "classesid", cid).filter(o -> S(o, "status").equals("paid")); }
    Stream<JsonObject> paidOrders(long uid) { return desc(by("orders", "userid", uid).filter(o -> S(o, "status").equals("paid"))).stream(); }
    JsonObject paidOrder(Long uid, long cid) { return uid == null ? null : paid(cid).filter(o -> L(o, "userid") == uid).findFirst().orElse(null); }
    Stream<JsonObject> myBooks(Long uid, long cid) {
        return uid == null ? Stream.empty() : by("books", "userid", uid).filter(b -> L(find("times", L(b, "classestimeid")), "classesid") == cid);
    }
    JsonObject book(long uid, long tid) { return by("books", "userid", uid).filter(b -> L(b, "classestimeid") == tid).findFirst().orElse(null); }
    static long total(JsonObject c) { return L(c, "type") == 1 ? 1 : L(c, "times_count"); }
    long left(JsonObject c) {
        List<JsonObject> ts = times(L(c, "id"));
        return L(c, "type") == 2 ? L(c, "allownums") - paid(L(c, "id")).count() : ts.isEmpty() ? 0 : L(ts.get(0), "allownum") - booked(L(ts.get(0), "id"));
    }
    boolean ended(JsonObject c) { List<JsonObject> ts = times(L(c, "id")); return L(c, "type") == 1 && (ts.isEmpty() || L(ts.get(0), "endtime") < now()); }

    // buy / close (single class over) before buying; after: drive (go there), book (sessions left), commentable, then close/drive once rated
    String status(JsonObject c, Long me) {
        long cid = L(c, "id");
        boolean rated = me != null && by("assess", "classesid", cid).anyMatch(a -> L(a, "userid") == me);
        if (paidOrder(me, cid) == null) return ended(c) ? "close" : "buy";
        if (L(c, "type") == 1) return !ended(c) ? "drive" : rated ? "close" : "commentable";
        return myBooks(me, cid).count() < total(c) ? "book" : rated ? "drive" : "commentable";
    }

    // the nearest month after (or before) the given yyyyMM that has sessions, as [year, month]
    static JsonElement near(List<JsonObject> ts, long month, boolean next) {
        OptionalLong v = ts.stream().mapToLong(t -> ym(L(t, "starttime"))).filter(m -> next ? m > month : m < month).reduce(next ? Math::min : Math::max);
        return v.isPresent() ? new Gson().toJsonTree(new long[]{v.getAsLong() / 100, v.getAsLong() % 100}) : JsonNull.INSTANCE;
    }

    JsonObject cls(JsonObject c, Long me) {
        long id = L(c, "id"), month = ym(now());
        JsonObject v = c.deepCopy(), city = city(L(c, "citycode"));
        List<JsonObject> ts = times(id);
        v.remove("slots");
        if (city != null) for (JsonElement a : city.getAsJsonArray("areas"))
            if (a.getAsJsonArray().get(1).getAsLong() == L(c, "areacode")) v.add("area", a.getAsJsonArray().get(0));
        if (!ts.isEmpty()) put(v, "starttime", L(ts.get(0), "starttime"), "endtime", L(ts.get(ts.size() - 1), "endtime"));
        return likes(put(v, "user", acc(L(c, "userid"), me), "categorie", find("categories", L(c, "categories_id")), "city", city == null ? "" : S(city, "name"),
                "times", A(ts.stream().map(this::time)), "next_available_date", near(ts, month, true), "before_available_date", near(ts, month, false),
                "bookednum", paid(id).count(), "is_favorited", me != null && marks.contains("fav:" + me + ":" + id), "status", status(c, me),
                "remain_times", paidOrder(me, id) == null ? 0 : Math.max(0, total(c) - myBooks(me, id).count()), "share_url", base + "/web/classes/" + id,
                "buymin", 1), "classes", me); // an order buys one place
    }

    JsonObject order(JsonObject o, Long me) {
        JsonObject v = o.deepCopy(), c = get("classes", L(o, "classesid")), cv = cls(c, me);
        for (String s : new String[]{"_mean", "_means"}) put(v, "status" + s, mean(S(o, "status")), "channel" + s, mean(S(o, "channel")), "type" + s, "购买课程");
        return put(v, "classes", cv, "classtimes", total(c), "starttime", L(cv, "starttime"), "endtime", L(cv, "endtime"));
    }

    JsonObject newOrder(long u, JsonObject c, long channel) {
        JsonObject o = add("orders", O("userid", u, "classesid", L(c, "id"), "price", D(c, "price"), "channel", D(c, "price") > 0 ? "alipay" : "free",
                "paychannel", channel, "status", "unpaid", "type", 1, "refund_amount", "0"));
        return put(o, "order_no", String.format("W%tY%<tm%<td%05d", new Date(), L(o, "id")), "utime", L(o, "ctime"));
    }

    void pay(JsonObject o) {
        JsonObject c = get("classes", L(o, "classesid"));
        long u = L(o, "userid");
        List<JsonObject> ts = times(L(c, "id"));
        put(o, "status", "paid", "utime", now());
        if (L(c, "type") == 1 && !ts.isEmpty() && book(u, L(ts.get(0), "id")) == null) add("books", O("classestimeid", L(ts.get(0), "id"), "userid", u));
        notify(L(c, "userid"), u, 1002, name(u) + "购买了您的课程", O("classesid", L(c, "id")));
    }

    JsonObject learned(JsonObject l, Long me) {
        String text = S(l, "content");
        return likes(put(l.deepCopy(), "intro", text.length() > 60 ? text.substring(0, 60) + "…" : text, "user", user(l, me), "web_view", base + "/web/learned/" + L(l, "id")), "learned", me);
    }

    JsonObject subject(JsonObject s, Long me, Q paged) {
        List<JsonObject> cs = desc(all("classes").filter(c -> L(c, "categories_id") == L(s, "tagid") && inCity(c, L(s, "citycode"))));
        return likes(put(s.deepCopy(), "categorie", find("categories", L(s, "tagid")), "classes_count", cs.size(),
                "classes", A((paged != null ? paged.page(cs) : cs.subList(0, Math.min(3, cs.size()))).stream().map(c -> cls(c, me)))), "subject", me);
    }

    JsonObject teacher(JsonObject s, Long me) {
        return likes(put(s.deepCopy(), "user", acc(L(s, "userid"), me), "web_view", base + "/web/teachers/" + L(s, "id")), "teacher", me);
    }

    JsonObject note(JsonObject n) {
        long from = L(n, "fromid");
        JsonObject data = O("type", L(n, "type"), "userid", from, "msgid", L(n, "id"), "user", from > 0 ? acc(from, null) : null, "data", n.has("data") ? n.get("data") : new JsonObject());
        return O("id", L(n, "id"), "ctime", L(n, "ctime"), "content", O("title", S(n, "title"), "msg", S(n, "msg"), "avatar", from > 0 ? S(get("users", from), "avatar") : null, "data", data));
    }

    JsonObject assess(JsonObject a, Long me) {
        return O("id", L(a, "id"), "ctime", L(a, "ctime"), "score", D(a, "score"), "content", S(a, "content"), "reply_count", by("replies", "assessid", L(a, "id")).count(),
                "classes", cls(get("classes", L(a, "classesid")), me), "user", acc(L(a, "userid"), me));
    }

    // a teacher's income: each paid order is one transfer, done a week after payment
    JsonObject income(JsonObject o, Long me) {
        boolean done = L(o, "utime") + 7 * 86400 < now();
        return O("id", o.get("id"), "cycleid", o.get("order_no"), "order_count", 1, "transfer_count", 1, "total_fee", o.get("price"), "status", done ? "done" : "wait",
                "status_means", done ? "已转账" : "待转账", "tradeid", "T" + S(o, "order_no"), "type", "classes", "userid", me, "ctime", o.get("utime"), "utime", o.get("utime"));
    }

    JsonObject transfer(JsonObject o, Long me) {
        JsonObject buyer = acc(L(o, "userid"), me);
        return O("id", S(o, "id"), "user", buyer, "from_user", buyer, "order", order(o, me), "total_fee", o.get("price"));
    }

    JsonArray list(Q q, Stream<JsonObject> s, BiFunction<JsonObject, Long, JsonObject> view) {
        Long me = q.me();
        return A(q.page(desc(s)).stream().map(o -> view.apply(o, me)));
    }

    JsonObject user(JsonObject o, Long me) { return acc(L(o, "userid"), me); }

    JsonObject mine(String table, long id, long me) {
        JsonObject o = get(table, id);
        if (L(o, "userid") != me) throw new E(10002, "内容不存在或已删除");
        return o;
    }

    // ---- accounts, SMS codes, uploads ----

    JsonObject session(long id) {
        JsonObject u = get("users", id);
        String token = hex(16);
        tokens.put(token, id);
        if (!u.has("chat_token")) put(u, "chat_token", hex(8));
        chatAccount(id, S(u, "chat_token"));
        return put(acc(id, id), "token", token, "chat_token", S(u, "chat_token"));
    }

    // as the app's server does through the chat server's user API: the chat account's password is the chat token handed out
    // (a new one after a password change); the chat server is the Easemob stand-in in this process, absent when run alone
    static void chatAccount(long id, String chatToken) {
        try { com.easemob.chat.EMChatManager.getInstance().createAccountOnServer(String.valueOf(id), chatToken); }
        catch (com.easemob.exceptions.EaseMobException e) { throw new IllegalStateException(e); }
        catch (LinkageError alone) { }
    }

    Object sendCode(Q q, String purpose) {
        String mobile = q.need("mobile");
        fail(!mobile.matches("1\\d{10}"), "手机号格式不正确");
        if (purpose.equals("reset") != (byPhone(mobile) != null)) throw new E(10001, purpose.equals("reset") ? "该手机号尚未注册" : "该手机号已被注册");
        JsonObject t = O("mobile", mobile, "purpose", purpose, "code", String.format("%06d", rnd.nextInt(1000000)), "expires", now() + 600, "verified", false);
        if (purpose.equals("bind")) {
            JsonObject me = get("users", q.uid());
            fail(!S(me, "password").isEmpty() && !S(me, "password").equals(q.str("password")), "密码错误");
            put(t, "userid", me.get("id"), "password", password(q));
        }
        String token = hex(16);
        codes.put(token, t);
        lastCode.put(mobile, S(t, "code"));
        log("SMS to " + mobile + ": " + S(t, "code") + " (" + purpose + ")");
        return O("token", token);
    }

    // the ticket behind a token: a sent code (checked against "code") or, once verified, the proof the code was right
    JsonObject ticket(Q q, String purpose, boolean verified) {
        JsonObject t = codes.get(q.need("token"));
        if (t == null || !S(t, "purpose").equals(purpose) || !S(t, "mobile").equals(q.need("mobile")) || B(t, "verified") != verified || L(t, "expires") < now())
            throw new E(10001, "验证码已失效,请重新获取");
        fail(!verified && !S(t, "code").equals(q.need("code")), "验证码错误");
        codes.remove(q.str("token"));
        return t;
    }

    static void fail(boolean bad, String msg) { if (bad) throw new E(10001, msg); }

    static String password(Q q) { String pw = q.need("password"); fail(pw.length() < 6, "密码至少6位"); return pw; }

    // Qiniu's form upload: the token must be one handed out by /qiniu, within its deadline and scope
    JsonObject upload(String ct, byte[] body) throws Exception {
        Map<String, String> parts = new HashMap<>();
        for (String part : new String(body, RAW).split(Pattern.quote("--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1")))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            String v = h < 0 ? "" : part.substring(h + 4);
            if (m.find()) parts.put(m.group(1), v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
        }
        String token = parts.getOrDefault("token", ""), key = parts.containsKey("key") ? new String(parts.get("key").getBytes(RAW), U8) : null;
        if (!upTokens.contains(token)) throw new E(401, "bad token");
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split(":")[2]), U8)).getAsJsonObject();
        String scope = S(policy, "scope");
        if (L(policy, "deadline") < now()) throw new E(401, "token out of date");
        if (scope.contains(":") && !scope.substring(scope.indexOf(':') + 1).equals(key)) throw new E(403, "key doesn't match with scope");
        if (!parts.containsKey("file")) throw new E(400, "file is empty");
        byte[] data = parts.get("file").getBytes(RAW), etag = new byte[21];
        etag[0] = 0x16; // Qiniu's etag of a file in one 4 MB block
        // Every file gets the 0x16 prefix and the SHA-1 of all its bytes, whatever its size. Qiniu
        // does this only for files of at most 4 MB; for a larger file it uses the prefix 0x96 and
        // the SHA-1 of the joined per-block SHA-1 digests, so hashes of large uploads differ from
        // Qiniu's.
        System.arraycopy(MessageDigest.getInstance("SHA-1").digest(data), 0, etag, 1, 20);
        String hash = Base64.getUrlEncoder().encodeToString(etag);
        files.put(key == null ? hash : key, data);
        log("upload " + (key == null ? hash : key) + " (" + data.length + " bytes)");
        return O("key", key == null ? hash : key, "hash", hash);
    }

    // ---- endpoints ----

    void routes() {
        on("POST", "/users/registerCodeSms", q -> sendCode(q, "register"));
        on("POST", "/users/resetPasswordCodeSms", q -> sendCode(q, "reset"));
        on("POST", "/users/bundleMobileCodeSms", q -> sendCode(q, "bind"));
        for (String p : new String[]{"register", "reset"}) on("POST", "/users/" + p.replace("reset", "resetPassword") + "CodeValidate", q -> {
            String token = hex(16);
            codes.put(token, put(ticket(q, p, false), "verified", true));
            return O("token", token);
        });
        on("POST", "/users/register", q -> {
            String pw = password(q), mobile = S(ticket(q, "register", true), "mobile");
            fail(byPhone(mobile) != null, "该手机号已被注册");
            return session(L(add("users", O("name", "", "phone", mobile, "password", pw, "kind", 1, "gender", 0, "avatar", "", "signature", "", "categories", new JsonArray())), "id"));
        });
        on("POST", "/users/login", q -> {
            JsonObject u = byPhone(q.need("account"));
            fail(u == null, "账号不存在");
            fail(!S(u, "password").equals(q.str("password")), "密码错误");
            return session(L(u, "id"));
        });
        on("POST", "/users/resetPassword", q -> {
            String pw = password(q);
            JsonObject u = put(byPhone(S(ticket(q, "reset", true), "mobile")), "password", pw);
            tokens.values().removeIf(v -> v == L(u, "id"));
            return null;
        });
        on("POST", "/users/bundleMobile", q -> {
            JsonObject t = ticket(q, "bind", false), u = get("users", L(t, "userid"));
            fail(byPhone(S(t, "mobile")) != null, "该手机号已被注册");
            put(u, "phone", t.get("mobile"), "password", S(u, "password").isEmpty() ? t.get("password") : u.get("password"));
            return O("token", session(L(u, "id")).get("token"), "phone", t.get("mobile"));
        });
        on("POST", "/users/changePassword", q -> {
            long me = q.uid();
            JsonObject u = get("users", me);
            fail(!S(u, "password").equals(q.str("password_old")), "原密码错误");
            fail(!password(q).equals(q.str("password_confirm")), "两次输入的密码不一致");
            put(u, "password", q.str("password"), "chat_token", hex(8));
            tokens.values().removeIf(v -> v == me);
            JsonObject a = session(me);
            return O("token", a.get("token"), "chat_token", a.get("chat_token"));
        });
        on("PUT", "/users", q -> {
            JsonObject u = get("users", q.uid());
            fail(q.p.containsKey("nickname") && q.str("nickname").isEmpty(), "昵称不能为空");
            for (String k : "nickname signature avatar background gender birthday".split(" ")) if (q.p.containsKey(k))
                put(u, k.equals("nickname") ? "name" : k, k.matches("gender|birthday") ? (Object) q.l(k, 0) : q.str(k));
            if (q.p.containsKey("categories")) u.add("categories", A(Arrays.stream(q.str("categories").split(",")).filter(c -> c.trim().matches("\\d+"))
                    .map(c -> find("categories", Long.parseLong(c.trim()))).filter(Objects::nonNull).map(c -> c.get("id"))));
            return null;
        });
        on("POST", "/users/feedback", q -> { add("feedback", O("userid", q.me(), "content", q.need("content"))); log("feedback: " + q.str("content")); return null; });
        on("GET", "/users/mine", q -> accountPage(q, q.uid()));
        on("GET", "/users/center/{id}", q -> acc(q.id(), q.me()));
        on("GET", "/users/favorites", q -> { long me = q.uid(); return list(q, all("classes").filter(c -> marks.contains("fav:" + me + ":" + L(c, "id"))), this::cls); });
        on("POST", "/users/favorites", q -> mark(true, "fav:" + q.uid() + ":" + L(get("classes", q.l("classesid", 0)), "id")) ? null : null);
        on("DELETE", "/users/favorites", q -> mark(false, "fav:" + q.uid() + ":" + q.l("classesid", 0)) ? null : null);
        on("POST", "/users/follows", q -> {
            long me = q.uid(), u = L(get("users", q.l("userid", 0)), "id");
            fail(u == me, "不能关注自己");
            if (mark(true, "follow:" + me + ":" + u)) notify(u, me, 1012, name(me) + "关注了我", O("userid", me));
            return null;
        });
        on("DELETE", "/users/follows", q -> mark(false, "follow:" + q.uid() + ":" + q.l("userid", 0)) ? null : null);
        for (String p : new String[]{"follows", "followers"}) on("GET", "/users/" + p + "/{id}", q -> {
            int i = p.equals("follows") ? 1 : 2;
            get("users", q.id());
            return list(q, marks.stream().filter(m -> m.startsWith("follow:")).map(m -> m.split(":")).filter(m -> Long.parseLong(m[i]) == q.id())
                    .map(m -> find("users", Long.parseLong(m[3 - i]))), (u, me) -> acc(L(u, "id"), me));
        });
        on("GET", "/users/{id}", q -> accountPage(q, q.id()));

        on("GET", "/classes", q -> {
            Long me = q.me();
            return O("classes", list(q, all("classes").filter(c -> inCity(c, q.l("citycode", 0))), this::cls), "subjects",
                    A(desc(all("subjects").filter(s -> inCity(s, q.l("citycode", 0)))).stream().map(s -> likes(O("id", s.get("id"), "subjectid", s.get("id"), "title", s.get("title"),
                            "title_sub", s.get("title_sub"), "cover", s.get("cover_image"), "icon_image", s.get("icon_image"), "ctime", S(s, "ctime"), "utime", S(s, "ctime")), "subject", me))));
        });
        on("GET", "/classes/areas", q -> {
            long code = q.l("code", 0);
            JsonObject c = city(code);
            return code <= 0 ? A(all("cities").map(o -> O("name", o.get("name"), "code", o.get("code"), "pcode", 0, "type", 1)))
                    : A(items(c == null ? new JsonArray() : c.getAsJsonArray("areas")).map(a -> O("name", a.getAsJsonArray().get(0), "code", a.getAsJsonArray().get(1), "pcode", code, "type", 2)));
        });
        on("GET", "/classes/teacher", q -> list(q, by("classes", "userid", q.l("userid", 0)), this::cls));
        on("GET", "/classes/user", q -> list(q, paidOrders(q.l("userid", 0)), this::order));
        on("GET", "/classes/time/{id}", q -> {
            JsonObject t = get("times", q.id());
            return O("users", list(q, by("books", "classestimeid", q.id()), this::user), "classes", cls(get("classes", L(t, "classesid")), q.me()));
        });
        on("POST", "/classes/book", q -> {
            long me = q.uid();
            JsonObject t = get("times", q.l("classestimeid", 0)), c = get("classes", L(t, "classesid"));
            long tid = L(t, "id"), cid = L(c, "id");
            fail(paidOrder(me, cid) == null, "请先购买该课程");
            fail(book(me, tid) != null, "您已预约过该时段");
            fail(L(t, "starttime") < now(), "该时段已开始,无法预约");
            fail(booked(tid) >= L(t, "allownum"), "该时段名额已满");
            fail(myBooks(me, cid).count() >= total(c), "您的课时已用完");
            add("books", O("classestimeid", tid, "userid", me));
            notify(L(c, "userid"), me, 1003, name(me) + "预约了您的课程", O("classesid", cid, "classestimeid", tid, "starttime", t.get("starttime")));
            return null;
        });
        on("POST", "/classes/cancelbook", q -> {
            long me = q.uid(), who = q.l("userid", me);
            JsonObject t = get("times", q.l("classestimeid", 0)), c = get("classes", L(t, "classesid")), b = book(who, L(t, "id"));
            if (me != who && me != L(c, "userid")) throw new E(10002, "无权取消该预约");
            fail(b == null, "没有找到该预约");
            fail(L(t, "starttime") < now(), "课程已开始,无法取消");
            t("books").remove(b);
            notify(me == who ? L(c, "userid") : who, me, 1004, name(me) + (me == who ? "取消预约您的课程" : "取消了您的预约"),
                    O("classesid", c.get("id"), "classestimeid", t.get("id"), "starttime", t.get("starttime")));
            return null;
        });
        on("GET", "/classes/{id}", q -> {
            Long me = q.me();
            JsonObject c = get("classes", q.id());
            List<JsonObject> as = desc(by("assess", "classesid", q.id()));
            return O("status", status(c, me), "classes", cls(c, me), "booked", A(myBooks(me, q.id())), "newest_comment", as.isEmpty() ? null : assess(as.get(0), me),
                    "my_total_times", paidOrder(me, q.id()) == null ? 0 : total(c), "my_used_times", myBooks(me, q.id()).count());
        });
        on("GET", "/classes/{id}/times", q -> {
            long month = q.l("year", ym(now()) / 100) * 100 + q.l("month", ym(now()) % 100);
            List<JsonObject> ts = times(L(get("classes", q.id()), "id"));
            return O("times", A(ts.stream().filter(t -> ym(L(t, "starttime")) == month).map(this::time)), "booked", A(myBooks(q.me(), q.id())),
                    "next_available_date", near(ts, month, true), "before_available_date", near(ts, month, false));
        });
        on("POST", "/classes/{id}/report", q -> report(q, "classes"));
        likeRoutes("/classes/{id}/like", "classes", "classes", false);
        on("GET", "/categories", q -> O("categories", A(all("categories"))));
        on("GET", "/categories/{id}", q -> {
            long cat = L(get("categories", q.id()), "id");
            return list(q, all("classes").filter(c -> L(c, "categories_id") == cat && inCity(c, q.l("citycode", 0))), this::cls);
        });

        on("GET", "/learned", q -> {
            Long me = q.me();
            List<JsonObject> ls = desc(all("learned").filter(l -> find("classes", L(l, "classesid")) == null || inCity(find("classes", L(l, "classesid")), q.l("citycode", 0))));
            JsonObject head = seed.getAsJsonObject("learned_head");
            return O("head", put(head.deepCopy(), "web_view", base + "/web/learned/" + L(head, "id")), "learned", list(q, ls.stream(), this::learned),
                    "users", A(ls.stream().map(l -> L(l, "userid")).distinct().limit(8).map(u -> acc(u, me))));
        });
        on("GET", "/learned/user/{id}", q -> O("learned", list(q, by("learned", "userid", L(get("users", q.id()), "id")), this::learned), "user", acc(q.id(), q.me())));
        on("POST", "/learned/create", q -> learnedEdit(q, null));
        on("GET", "/learned/{id}", q -> {
            JsonObject l = get("learned", q.id()), c = find("classes", L(l, "classesid"));
            return put(learned(l, q.me()), "classes", c == null ? null : cls(c, q.me()));
        });
        on("PUT", "/learned/{id}", q -> learnedEdit(q, mine("learned", q.id(), q.uid())));
        likeRoutes("/learned/{id}/like", "learned", "learned", true);

        on("GET", "/msgs/users", q -> list(q, by("msgs", "userid", q.uid()), (n, me) -> note(put(n, "read", true))));
        on("GET", "/msgs/users/notread", q -> {
            long me = q.uid();
            List<JsonObject> mine = desc(by("msgs", "userid", me)), sys = desc(by("msgs", "userid", 0));
            return O("user_msg", O("newest", mine.isEmpty() ? new JsonObject() : note(mine.get(0)), "count", mine.stream().filter(n -> !B(n, "read")).count()),
                    "system_msg", O("newest", sys.isEmpty() ? new JsonObject() : note(sys.get(0)), "count", sys.stream().filter(n -> !marks.contains("read:" + me + ":" + L(n, "id"))).count()));
        });
        on("GET", "/msgs/system", q -> list(q, by("msgs", "userid", 0), (n, me) -> { if (me != null) marks.add("read:" + me + ":" + L(n, "id")); return note(n); }));
        on("GET", "/msgs/system/{id}", q -> {
            Long me = q.me();
            JsonObject n = get("msgs", q.id());
            if (L(n, "userid") != 0 && !Objects.equals(me, L(n, "userid"))) throw new E(10002, "内容不存在或已删除");
            if (me != null) marks.add("read:" + me + ":" + q.id());
            return note(n);
        });

        on("POST", "/order", q -> {
            long me = q.uid();
            JsonObject c = get("classes", q.l("classesid", 0));
            fail(L(c, "userid") == me, "不能购买自己的课程");
            fail(paidOrder(me, L(c, "id")) != null, "您已购买过该课程");
            fail(ended(c), "课程已结束");
            fail(left(c) <= 0, "名额已满");
            JsonObject o = by("orders", "userid", me).filter(x -> L(x, "classesid") == L(c, "id") && S(x, "status").equals("unpaid")).findFirst().orElse(null);
            if (o == null) o = newOrder(me, c, q.l("paychannel", 1));
            if (D(o, "price") == 0) return L(o, "id"); // a free class answers the id only; its order callback confirms it
            // Alipay's order string for mobile.securitypay.pay carries an RSA signature over the
            // other parameters. Here sign is 64 random hex characters with no relation to them.
            String payinfo = String.format("out_trade_no=\"%s\"&subject=\"%s\"&total_fee=\"%.2f\"&notify_url=\"%s/v3/order/notify\"&service=\"mobile.securitypay.pay\"&sign=\"%s\"",
                    S(o, "order_no"), S(c, "name"), D(o, "price"), base, hex(32));
            return O("id", o.get("id"), "status", o.get("status"), "free", false, "payinfo", payinfo, "order", order(o, me));
        });
        // Alipay's server notice carries a signature that the merchant's server verifies. This
        // route reads only trade_status and out_trade_no, checking no signature and no amount, and
        // any matching unpaid order is marked paid.
        on("POST", "/order/notify", q -> q.str("trade_status").matches("TRADE_SUCCESS|TRADE_FINISHED") && confirmPayment(q.need("out_trade_no")) ? "success" : "fail");
        on("GET", "/order/{id}/callback", q -> {
            JsonObject o = mine("orders", q.id(), q.uid());
            if (S(o, "status").equals("unpaid") && D(o, "price") == 0) {
                fail(left(get("classes", L(o, "classesid"))) <= 0, "名额已满");
                pay(o);
            }
            fail(!S(o, "status").equals("paid"), "订单尚未支付");
            return null;
        });
        on("GET", "/order", q -> list(q, by("orders", "userid", q.uid()), this::order));
        on("GET", "/order/{id}", q -> {
            JsonObject o = mine("orders", q.id(), q.uid());
            return O("apply_refund", S(o, "status").equals("paid") && D(o, "price") > 0, "order", order(o, q.uid()), "reason_list", seed.get("refund_reasons"));
        });
        on("POST", "/order/{id}/refund", q -> {
            long me = q.uid();
            JsonObject o = mine("orders", q.id(), me);
            fail(!S(o, "status").equals("paid") || D(o, "price") == 0, "该订单不能退款");
            put(o, "status", "refunded", "reason", q.need("reason"), "refund_amount", String.format("%.2f", D(o, "price")), "utime", now());
            t("books").removeIf(b -> { JsonObject t = find("times", L(b, "classestimeid")); return L(b, "userid") == me && L(t, "classesid") == L(o, "classesid") && L(t, "starttime") > now(); });
            return null;
        });
        on("GET", "/order/incomelist", q -> list(q, by("classes", "userid", q.uid()), (c, me) -> {
            List<JsonObject> os = paid(L(c, "id")).map(o -> income(o, me)).collect(toList());
            double all = os.stream().mapToDouble(o -> D(o, "total_fee")).sum(), done = os.stream().filter(o -> S(o, "status").equals("done")).mapToDouble(o -> D(o, "total_fee")).sum();
            JsonObject v = cls(c, me);
            for (String k : "times status user categorie".split(" ")) v.remove(k);
            return put(v, "title", c.get("name"), "price", (long) D(c, "price"), "ctime", L(c, "ctime"), "all_income", all, "already_income", done, "got_income", done,
                    "expected_income", all - done, "bills_count", os.size(), "transfer_count", os.size(),
                    "happen_at", String.format("%tF", L(v, "starttime") * 1000), "end_at", String.format("%tF", L(v, "endtime") * 1000));
        }));
        on("GET", "/order/income/{id}", q -> list(q, paid(L(mine("classes", q.id(), q.uid()), "id")), this::income));
        on("GET", "/order/transferclasses/{id}", q -> {
            long me = q.uid();
            JsonObject o = get("orders", q.id()), c = mine("classes", L(o, "classesid"), me), in = income(o, me);
            return O("transfer_classes", O("classes", cls(c, me), "total_fee", o.get("price"), "utime", L(o, "utime") + 7 * 86400,
                    "transfer_teacher", O("id", in.get("tradeid"), "paychannel", "支付宝", "status", in.get("status_means"))), "transfer_users", A(Stream.of(transfer(o, me))));
        });
        on("GET", "/order/transferuser/{s}", q -> {
            long me = q.uid();
            String id = URLDecoder.decode(q.m.group(1), "UTF-8");
            JsonObject o = all("orders").filter(x -> S(x, "id").equals(id) || S(x, "order_no").equals(id)).findFirst().orElseThrow(() -> new E(10002, "内容不存在或已删除"));
            if (L(o, "userid") != me) mine("classes", L(o, "classesid"), me);
            return transfer(o, me);
        });

        on("GET", "/qiniu/{s}", q -> {
            q.me();
            String policy = gson.toJson(O("scope", "warmup" + (q.str("key").isEmpty() ? "" : ":" + q.str("key")), "deadline", now() + 3600));
            // In a Qiniu upload token, the middle segment is the URL-safe Base64 HMAC-SHA1 of the
            // encoded policy under the secret key. Here it is random hex, and upload() accepts a
            // token only if it is in upTokens, so a signature is never computed or checked.
            String token = "apiserver:" + hex(10) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(U8));
            upTokens.add(token);
            return token;
        });

        on("GET", "/search/learned", q -> list(q, all("learned").filter(l -> (S(l, "title") + S(l, "content")).contains(q.str("title"))), this::learned));
        on("GET", "/search/user", q -> list(q, all("users").filter(u -> !S(u, "name").isEmpty() && S(u, "name").contains(q.str("name"))), (u, me) -> acc(L(u, "id"), me)));
        on("GET", "/search/classes", q -> {
            long area = q.l("areacode", 0), now = now();
            String time = q.str("timetype"), order = q.str("price_order");
            String[] price = q.str("price").matches("\\[\\s*[\\d.]*\\s*,\\s*[\\d.]*\\s*]") ? q.str("price").replaceAll("[\\[\\]\\s]", "").split(",", -1) : new String[]{"", ""};
            List<JsonObject> cs = all("classes").filter(c -> {
                List<JsonObject> ts = times(L(c, "id"));
                boolean started = L(c, "type") == 2 || (!ts.isEmpty() && L(ts.get(0), "starttime") <= now);
                return inCity(c, q.l("citycode", 0)) && (area <= 0 || L(c, "areacode") == area) && (S(c, "name") + S(c, "description")).contains(q.str("name"))
                        && (q.l("free", 0) != 1 || D(c, "price") == 0) && (price[0].isEmpty() || D(c, "price") >= Double.parseDouble(price[0]))
                        && (price[1].isEmpty() || D(c, "price") <= Double.parseDouble(price[1])) && (time.isEmpty() || (time.equals("ing") ? started && !ended(c) : !started));
            }).collect(toList());
            if (!order.isEmpty()) cs = cs.stream().sorted(Comparator.comparingDouble(c -> D(c, "price") * (order.equals("des") ? -1 : 1))).collect(toList());
            Long me = q.me();
            return A(q.page(order.isEmpty() ? desc(cs.stream()) : cs).stream().map(c -> cls(c, me)));
        });

        on("GET", "/teachers/subject", q -> list(q, all("teachers").filter(s -> inCity(s, q.l("citycode", 0))), this::teacher));
        on("GET", "/teachers/subject/{id}", q -> teacher(get("teachers", q.id()), q.me()));
        likeRoutes("/teachers/subject/{id}/like", "teacher", "teachers", false);
        for (String p : new String[]{"", "/hot"})
            on("GET", "/subjectclasses" + p, q -> list(q, all("subjects").filter(s -> B(s, "hot") == !p.isEmpty() && inCity(s, q.l("citycode", 0))), (s, me) -> subject(s, me, null)));
        on("GET", "/subjectclasses/{id}", q -> subject(get("subjects", q.id()), q.me(), q));
        likeRoutes("/subjectclasses/{id}/like", "subject", "subjects", false);

        on("GET", "/teachers/{id}", q -> {
            JsonObject u = get("users", q.id()), t = u.getAsJsonObject("teacher"), cat = find("categories", L(t, "categoryid"));
            if (t == null) throw new E(10002, "该用户不是认证教师");
            return O("category", cat == null ? null : O("name", cat.get("name"), "icon", cat.get("icon")), "authtime", t.get("authtime"), "teachtime", t.get("teachtime"),
                    "categoryinfo", t.get("categoryinfo"), "identity", B(t, "identity"), "mobile", !S(u, "phone").isEmpty(), "alipay", B(t, "alipay"));
        });
        on("GET", "/teachers/assess/teacher/{id}", q -> list(q, by("assess", "teacherid", q.id()), this::assess));
        on("POST", "/teachers/assess", q -> {
            long me = q.uid();
            JsonObject c = get("classes", q.l("classesid", 0));
            double[] s = {q.d("score1", 0), q.d("score2", 0), q.d("score3", 0)};
            fail(L(c, "userid") != q.l("userid", 0), "该课程不属于这位老师");
            fail(paidOrder(me, L(c, "id")) == null, "参加课程后才能评价");
            fail(by("assess", "classesid", L(c, "id")).anyMatch(a -> L(a, "userid") == me), "您已评价过该课程");
            fail(Arrays.stream(s).anyMatch(v -> v < 1 || v > 5), "评分应在1到5之间");
            JsonObject a = add("assess", O("userid", me, "teacherid", c.get("userid"), "classesid", c.get("id"), "score1", s[0], "score2", s[1], "score3", s[2],
                    "score", Math.round((s[0] + s[1] + s[2]) / 3 * 10) / 10.0, "content", q.str("content")));
            notify(L(c, "userid"), me, 1011, name(me) + "评价了你", O("classesid", c.get("id"), "assessid", a.get("id")));
            return null;
        });
        on("GET", "/teachers/assess/{id}/reply", q -> {
            Long me = q.me();
            JsonObject v = assess(get("assess", q.id()), me);
            return O("id", v.get("id"), "ctime", v.get("ctime"), "content", v.get("content"), "user", v.get("user"), "user_reply", null, "assess", v,
                    "replys", A(by("replies", "assessid", q.id()).sorted(Comparator.comparingLong(r -> L(r, "ctime"))).map(r -> O("id", r.get("id"), "ctime", r.get("ctime"),
                            "content", r.get("content"), "user", user(r, me), "user_reply", L(r, "replyid") > 0 ? O("id", r.get("replyid"), "nickname", name(L(r, "replyid"))) : null))));
        });
        on("POST", "/teachers/assess/{id}/reply", q -> {
            long to = q.l("replyid", 0);
            add("replies", O("assessid", get("assess", q.id()).get("id"), "userid", q.uid(), "replyid", to > 0 ? get("users", to).get("id") : 0, "content", q.need("content")));
            return null;
        });
        on("POST", "/teachers/assess/{id}/report", q -> report(q, "assess"));
        // a teacher's three average scores against those of teachers in the same category (percent above them; -1 = not rated)
        on("GET", "/teachers/industry/{id}", q -> {
            long cat = L(get("users", q.id()).getAsJsonObject("teacher"), "categoryid");
            List<JsonObject> mine = by("assess", "teacherid", q.id()).collect(toList()),
                    peers = all("assess").filter(a -> L(get("users", L(a, "teacherid")).getAsJsonObject("teacher"), "categoryid") == cat).collect(toList());
            return O("industry", A(Stream.of("score1", "score2", "score3").map(k -> O("name", k, "score", avg(mine, k),
                    "percent", mine.isEmpty() ? -1 : Math.max(0, Math.round((avg(mine, k) / avg(peers, k) - 1) * 100))))), "score", avg(mine, "score"));
        });
    }

    void likeRoutes(String path, String kind, String table, boolean answer) {
        on("POST", path, q -> mark(true, "like:" + kind + ":" + q.uid() + ":" + L(get(table, q.id()), "id")) ? null : null);
        on("DELETE", path, q -> { boolean was = mark(false, "like:" + kind + ":" + q.uid() + ":" + q.id()); return answer ? was : null; });
    }

    Object accountPage(Q q, long id) {
        Long me = q.me();
        Stream<JsonObject> cs = get("users", id).has("teacher") ? by("classes", "userid", id) : paidOrders(id).map(o -> get("classes", L(o, "classesid")));
        return O("user", acc(id, me), "classes", list(q, cs, this::cls), "followed", me != null && marks.contains("follow:" + me + ":" + id));
    }

    Object report(Q q, String table) {
        add("reports", O("table", table, "target", get(table, q.id()).get("id"), "userid", q.me(), "content", q.need("content")));
        log("report on " + table + " " + q.id() + ": " + q.str("content"));
        return null;
    }

    Object learnedEdit(Q q, JsonObject l) {
        long me = q.uid(), cid = q.l("classesid", 0);
        String title = q.need("title"), content = q.need("content");
        if (cid > 0) get("classes", cid);
        if (l == null) l = add("learned", O("userid", me, "status", 1));
        if (cid > 0) put(l, "classesid", cid);
        put(l, "title", title, "content", content, "headimg", q.str("headimg"), "client", q.str("client"), "utime", now());
        return null;
    }
}
