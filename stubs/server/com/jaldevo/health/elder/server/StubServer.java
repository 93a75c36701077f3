package com.jaldevo.health.elder.server;

// Stands in for the app's three servers (main API, live-vitals queue, sleep monitor vendor cloud):
// one in-memory HTTP server on 127.0.0.1, seeded from seed.json beside this file.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String SEED = "stubs/server/com/jaldevo/health/elder/server/seed.json";
    static final int PAGE = 16;

    /** One request: query, form and multipart text fields in p, uploaded files, a JSON body. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        JsonObject json;
        String path;

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k) { String v = s(k); try { return v.isEmpty() ? 0 : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; } }
        double d(String k) { String v = s(k); try { return v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; } }
        boolean has(String k) { return p.containsKey(k); }
        String need(String k, String what) { String v = s(k); if (v.isEmpty()) throw new Fail(400, what); return v; }
    }

    interface Handler { Object handle(Req r); }

    /** A refusal answered in the envelope with its own code. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** A handler's whole envelope, with fields beside data (e.g. bound). */
    static final class Env {
        final JsonObject env;
        Env(JsonObject env) { this.env = env; }
    }

    static HttpServer server;
    static String base;
    static final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static int nextId;
    static final Map<String, Handler> api = new HashMap<>();
    static final Map<String, Handler> queue = new HashMap<>();
    static final Map<String, Handler> vendor = new HashMap<>();

    private StubServer() {
    }

    /** Starts the server on a free port (once), seeds it and points the app's settings at it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            MainApi.register();
            Cloud.register();
            server.createContext("/api/v1/", ex -> serve(ex, api, "/api/v1/", (c, m) -> envelope(c, m, null)));
            server.createContext("/queue/", ex -> serve(ex, queue, "/queue/", (c, m) -> obj("code", c, "message", m, "result_code", 1, "result_message", m)));
            server.createContext("/api/", ex -> serve(ex, vendor, "/", (c, m) -> obj("returnCode", String.valueOf(c), "messsageBody", m)));
            server.createContext("/files/", StubServer::file);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            reset();
        }
        System.setProperty("api.url", base + "/api/v1/");
        System.setProperty("queue.url", base + "/queue/");
        System.setProperty("vendor.url", base);
        System.setProperty("vendor.secret", "stub-server-secret");
        return base;
    }

    /** Copies of the stored records of a kind (e.g. "bp"), oldest first: what the tests check. */
    public static synchronized List<JsonObject> records(String kind) {
        return all(kind).stream().map(StubServer::copy).collect(Collectors.toList());
    }

    /** Drops every change and reloads the seed. */
    public static synchronized void reset() {
        db.clear();
        uploads.clear();
        nextId = 1000;
        String text = base == null ? "{}" : seedText().replace("{base}", base);
        Matcher m = Pattern.compile("\\$\\{day:([+-]?\\d+)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, dayOffset(Integer.parseInt(m.group(1))));
        }
        m.appendTail(sb);
        JsonObject seed = new JsonParser().parse(sb.toString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                rows.add(el.getAsJsonObject());
                if (el.getAsJsonObject().has("id")) nextId = Math.max(nextId, el.getAsJsonObject().get("id").getAsInt() + 1);
            }
            db.put(e.getKey(), rows);
        }
    }

    /** A copy of the stored record of that kind and id (null when there is none), for the tests to check. */
    public static synchronized JsonObject stored(String kind, int id) {
        return copy(byId(kind, id));
    }

    private static String seedText() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            File f = new File(SEED);
            for (File d = new File("").getAbsoluteFile(); !f.exists() && d != null; d = d.getParentFile()) {
                f = new File(d, SEED);
            }
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // ---- HTTP ----

    /** Runs a path's handler; the main API's answers go into the envelope, refusals through fail. */
    private static void serve(HttpExchange ex, Map<String, Handler> routes, String prefix, BiFunction<Integer, String, JsonElement> fail) throws IOException {
        String path = ex.getRequestURI().getPath().substring(prefix.length());
        boolean envelope = routes == api;
        Handler h = routes.get(path);
        if (h == null && envelope && path.startsWith("history/")) h = routes.get("history/*");
        if (h == null) {
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement out;
        try {
            Req r = parse(ex);
            r.path = path;
            Object data;
            synchronized (StubServer.class) {
                data = h.handle(r);
            }
            if (!envelope) out = (JsonElement) data;
            else if (data instanceof Env) out = ((Env) data).env;
            else out = envelope(200, "操作成功", data);
        } catch (Fail f) {
            out = fail.apply(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = fail.apply(envelope ? 500 : 1, "服务器错误：" + e);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static Env env(Object data, String key, int value) {
        JsonObject e = envelope(200, "操作成功", data);
        e.addProperty(key, value);
        return new Env(e);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("urlencoded")) {
            form(r, new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            JsonElement j = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (j.isJsonObject()) {
                r.json = j.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return r;
    }

    private static void form(Req r, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            r.p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
            } else {
                String v = new String(bytes, StandardCharsets.UTF_8);
                // Parts converted by Gson arrive as JSON: "text" in quotes, numbers bare.
                if (head.toLowerCase().contains("application/json") && v.startsWith("\"")) v = new JsonParser().parse(v).getAsString();
                r.p.put(name.group(1), v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Uploaded files, or a plain coloured square for a seeded picture name. */
    private static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b;
        synchronized (StubServer.class) {
            b = uploads.get(name);
        }
        if (b == null) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(name.hashCode() | 0x404040));
            g.fillRect(0, 0, 96, 96);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
        }
        send(ex, 200, name.endsWith(".bin") ? "application/octet-stream" : name.endsWith(".jpg") ? "image/jpeg" : "image/png", b);
    }

    /** Keeps uploaded files and answers their URLs. */
    static JsonArray saveFiles(Req r, String field) {
        JsonArray urls = new JsonArray();
        for (Map.Entry<String, List<byte[]>> e : r.files.entrySet()) {
            if (!e.getKey().startsWith(field)) continue;
            for (byte[] b : e.getValue()) {
                String name = "u" + (nextId++) + ".jpg";
                uploads.put(name, b);
                urls.add(base + "/files/" + name);
            }
        }
        return urls;
    }

    // ---- store ----

    /** The stored records of a kind (e.g. "device_logs"), live, for tests to read and seed while no call runs. */
    public static synchronized List<JsonObject> rows(String kind) {
        return all(kind);
    }

    static List<JsonObject> all(String kind) {
        return db.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    static List<JsonObject> where(String kind, Predicate<JsonObject> test) {
        return all(kind).stream().filter(test).collect(Collectors.toList());
    }

    static Predicate<JsonObject> eq(String key, Object value) {
        return o -> str(o, key).equals(String.valueOf(value));
    }

    static JsonObject first(String kind, Predicate<JsonObject> test) {
        return all(kind).stream().filter(test).findFirst().orElse(null);
    }

    static JsonObject byId(String kind, int id) {
        return first(kind, eq("id", id));
    }

    static JsonObject need(String kind, int id, String what) {
        JsonObject o = byId(kind, id);
        if (o == null) throw new Fail(404, what);
        return o;
    }

    /** The record named by the request's key that belongs to the request's member. */
    static JsonObject own(String kind, Req r, String key, String what) {
        JsonObject o = byId(kind, r.i(key));
        if (o == null || integer(o, "member_id") != r.i("member_id")) throw new Fail(404, what);
        return o;
    }

    /** Uploaded pictures as ImageBean reads them. */
    static JsonArray images(Req r, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement u : saveFiles(r, field)) out.add(obj("image_url", u, "image_url_thumb", u));
        return out;
    }

    /** The first n rows. */
    static JsonArray head(JsonArray a, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, a.size()); i++) out.add(a.get(i));
        return out;
    }

    static JsonObject add(String kind, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId++);
        all(kind).add(o);
        return o;
    }

    /** Drops this very record (records equal in content stay). */
    static void remove(String kind, JsonObject o) {
        all(kind).removeIf(x -> x == o);
    }

    /** Copies the named request fields that were sent into the record. */
    static JsonObject put(JsonObject o, Req r, String... keys) {
        for (String k : keys) {
            if (r.has(k)) o.add(k, value(r.s(k)));
        }
        return o;
    }

    /** A sent field as stored: whole numbers as numbers, the rest (phone numbers too) as text. */
    static JsonPrimitive value(String v) {
        return v.matches("-?(0|[1-9]\\d{0,8})") ? new JsonPrimitive(Integer.parseInt(v)) : new JsonPrimitive(v);
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String k) {
        return (int) num(o, k);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** One page (from 1) of rows, newest first by the given key. */
    static JsonArray page(List<JsonObject> rows, String order, int page) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        if (order != null) sorted.sort(Comparator.comparing((JsonObject o) -> str(o, order)).reversed());
        int from = (Math.max(page, 1) - 1) * PAGE;
        return list(sorted.subList(Math.min(from, sorted.size()), Math.min(from + PAGE, sorted.size())));
    }

    static List<Integer> ids(String joined) {
        List<Integer> out = new ArrayList<>();
        for (String s : joined.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!s.isEmpty()) out.add(Integer.parseInt(s));
        }
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    // ---- time ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String day(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(0, 10);
    }

    static String dayOffset(int days) {
        return dayOffset(today(), days);
    }

    /** The yyyy-MM-dd day n days after the given one; a day written without zeros is read too. */
    static String dayOffset(String from, int days) {
        Calendar c = calendar(from);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static Calendar calendar(String time) {
        String[] f = time.trim().split("[-/ :.T]");
        Calendar c = Calendar.getInstance();
        c.clear();
        try {
            c.set(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, f.length > 2 ? Integer.parseInt(f[2]) : 1,
                    f.length > 3 ? Integer.parseInt(f[3]) : 0, f.length > 4 ? Integer.parseInt(f[4]) : 0, f.length > 5 ? Integer.parseInt(f[5]) : 0);
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式不正确：" + time);
        }
        return c;
    }

    static long millis(String time) {
        return calendar(time).getTimeInMillis();
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
