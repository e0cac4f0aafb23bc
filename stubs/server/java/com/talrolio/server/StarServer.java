package com.talrolio.server;

// Stand-in for the app's REST backend (the real server can't be had): a small working replacement
// on http://127.0.0.1:18086/ (Comms.BaseUrl). State lives in memory, loaded from
// stubs/server/seed.json; every endpoint the app calls answers from the request and
// that state (Api), with the envelope {"result":1,"msg":"","data":{...}}, result 0 plus a Chinese
// msg on refusal and result 212 "token失效" for a token it never issued. It also takes the Qupai
// upload stand-in's files (POST /qupai/upload) and serves uploads, avatars, seeded placeholder
// media (/img/..., /v/...), the update package (/apk/update.apk) and small pages (/html/<key>.html).
// Tests start it in-process with start(); main() starts it and blocks.

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StarServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18086;
    /** Root of every URL it serves, without the trailing slash. */
    public static final String BASE = "http://" + HOST + ":" + PORT;

    private static final String PING = "/__star/ping";
    private static StarServer instance;
    /** Password fields, read from a POST form body only, never from the URL. */
    private static final List<String> BODY_ONLY = Arrays.asList("passwd", "newPasswd");

    /** One request: its params (query, form body and multipart text parts) and multipart files. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        Store.User me;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Part {
        String filename = "", contentType = "";
        byte[] data;
    }

    private final Store store;
    private final Api api;
    private final SecureRandom random = new SecureRandom();
    private volatile boolean log;

    private StarServer(File seed) {
        store = new Store(seed);
        api = new Api(store);
    }

    // ---- start ----------------------------------------------------------------------------------

    /**
     * Starts the server once per JVM and classloader on 127.0.0.1:18086 and returns it; later calls
     * return the same instance. Throws IllegalStateException when the port is already taken (for
     * instance by a StarServer of another classloader or process).
     */
    public static synchronized StarServer start() {
        if (instance != null) {
            return instance;
        }
        StarServer s = new StarServer(seedFile());
        try {
            s.bind();
        } catch (BindException e) {
            String other = probe();
            throw new IllegalStateException(other != null
                    ? "StarServer: " + BASE + " is already served by another StarServer (" + other
                    + "; this one: " + loaderId() + "). start() runs one server per JVM and classloader:"
                    + " stop the other one, or call start() from the classloader that owns it"
                    : "StarServer: port " + PORT + " on " + HOST + " is taken by something else: " + e.getMessage(), e);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("StarServer: cannot start on " + BASE + ": " + e, e);
        }
        instance = s;
        return s;
    }

    private void bind() throws IOException, InterruptedException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        final ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "StarServer-worker");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        // The dispatcher thread inherits daemon status from the thread that starts it, so that a
        // test JVM can end while the server still runs.
        Thread starter = new Thread(() -> server.start(), "StarServer-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    private static String loaderId() {
        ClassLoader l = StarServer.class.getClassLoader();
        return "process " + java.lang.management.ManagementFactory.getRuntimeMXBean().getName() + ", classloader "
                + (l == null ? "bootstrap" : l.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(l)));
    }

    private static String probe() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + PING).openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(1000);
            String body = new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
            return body.startsWith("StarServer") ? body.trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** seed.json: -Dstar.seed, else stubs/server/seed.json found from the working directory or the class's location upwards. */
    private static File seedFile() {
        String prop = System.getProperty("star.seed");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File("").getAbsoluteFile());
        try {
            starts.add(new File(StarServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception | Error ignored) {
            // no code source under some classloaders
        }
        for (File start : starts) {
            for (File d = start; d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/server/seed.json");
                if (f.isFile()) {
                    return f;
                }
                f = new File(d, "seed.json");
                if (f.isFile() && d.getName().equals("server")) {
                    return f;
                }
            }
        }
        throw new IllegalStateException("StarServer: stubs/server/seed.json not found from " + starts
                + " (set -Dstar.seed=<path>)");
    }

    // ---- test API -------------------------------------------------------------------------------

    /** Reloads the seed and drops issued tokens, codes, uploads, avatars and feedback. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** The verification code issued for this phone and not yet used, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            Store.Code c = store.codes.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** The user as the server holds it (a copy, with counts and passwd), or null. */
    public JsonObject user(int id) {
        synchronized (store) {
            return userView(store.user(id));
        }
    }

    /** The user with this phone (a copy, with counts and passwd), or null. */
    public JsonObject userByPhone(String phone) {
        synchronized (store) {
            return userView(store.userByPhone(phone));
        }
    }

    private JsonObject userView(Store.User u) {
        if (u == null) {
            return null;
        }
        JsonObject o = store.userJson(u, true);
        o.addProperty("passwd", u.passwd);
        o.addProperty("newMessageCount", store.unread(u));
        return o;
    }

    /** The video as the server holds it (a copy, with status), or null once deleted. */
    public JsonObject video(int id) {
        synchronized (store) {
            Store.Video v = store.video(id);
            return v == null ? null : store.videoJson(v);
        }
    }

    /** Whether user a follows user b. */
    public boolean follows(int a, int b) {
        synchronized (store) {
            return store.follows(a, b);
        }
    }

    /** Whether the user has forwarded the video. */
    public boolean forwarded(int userId, int videoId) {
        synchronized (store) {
            return store.share(userId, videoId) != null;
        }
    }

    /** The user's messages (copies: id, title, body, createdTime, status). */
    public List<JsonObject> messages(int userId) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (Store.Message m : store.messages) {
                if (m.userId == userId) {
                    out.add(store.messageJson(m));
                }
            }
            return out;
        }
    }

    /** Feedback received (copies: userId, feedBackMsg, phone, createdTime). */
    public List<JsonObject> feedback() {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : store.feedback) {
                out.add(Store.copy(f));
            }
            return out;
        }
    }

    /** Whether the server holds this token (issued and not dropped by logout or reset). */
    public boolean hasToken(String token) {
        synchronized (store) {
            return token != null && store.tokens.containsKey(token);
        }
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            String key = path.replaceAll("^/+", "").replaceAll("/+$", "");
            Api.Route route = api.routes.get(key);
            if (route != null || key.equals("qupai/upload")) {
                Req r = parse(ex, method);
                JsonObject out;
                if (route == null) {
                    out = upload(r, method);
                } else {
                    synchronized (store) {
                        out = api.call(key, route, r);
                    }
                }
                if (log) {
                    System.out.println(method + " " + ex.getRequestURI() + " -> " + abbreviate(out.toString()));
                }
                int status = out.has("error") ? 400 : 200;
                send(ex, status, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Store.Blob blob = file(path);
            if (log) {
                System.out.println(method + " " + path + " -> " + (blob == null ? 404 : blob.type + " " + blob.data.length));
            }
            if (blob == null) {
                JsonObject nf = Api.fail("没有这个地址: " + path);
                send(ex, 404, "application/json; charset=utf-8", nf.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                sendFile(ex, blob);
            }
        } catch (Throwable t) {
            JsonObject err = Api.fail("服务器错误: " + t);
            try {
                send(ex, 500, "application/json; charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
            if (log) {
                t.printStackTrace();
            }
        } finally {
            ex.close();
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "…" : s;
    }

    /** POST /qupai/upload (parts "video" and "thumb"): stores the files, answers {"id":"<id>"}. */
    private JsonObject upload(Req r, String method) {
        JsonObject out = new JsonObject();
        Part video = r.files.get("video");
        if (!method.equals("POST") || video == null || video.data.length == 0) {
            out.addProperty("error", "POST multipart with a \"video\" part expected");
            return out;
        }
        String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        Part thumb = r.files.get("thumb");
        synchronized (store) {
            store.uploads.put(id + ".mp4", new Store.Blob(video.data, "video/mp4"));
            store.uploads.put(id + ".jpg", thumb != null && thumb.data.length > 0
                    ? new Store.Blob(thumb.data, thumb.contentType.startsWith("image/") ? thumb.contentType : "image/jpeg")
                    : new Store.Blob(Blobs.png("/v/" + id + ".jpg", 160, 90), "image/png"));
        }
        out.addProperty("id", id);
        return out;
    }

    /** The static side: placeholders for seeded media, uploads, avatars, the update package, pages. */
    private Store.Blob file(String path) {
        if (path.equals(PING)) {
            return new Store.Blob(("StarServer " + loaderId()).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
        synchronized (store) {
            if (path.startsWith("/img/") && (path.endsWith(".png") || path.endsWith(".jpg"))) {
                boolean wide = path.startsWith("/img/ad/") || path.startsWith("/img/match/") || path.startsWith("/img/contest/");
                return new Store.Blob(Blobs.png(path, wide ? 320 : 96, wide ? 160 : 96), "image/png");
            }
            if (path.startsWith("/avatar/")) {
                return store.avatars.get(path.substring("/avatar/".length()));
            }
            if (path.startsWith("/v/")) {
                Store.Blob up = store.uploads.get(path.substring("/v/".length()));
                if (up != null) {
                    return up;
                }
                if (store.seededMedia.contains(path)) {
                    return path.endsWith(".mp4") ? new Store.Blob(Blobs.mp4(), "video/mp4")
                            : new Store.Blob(Blobs.png(path, 160, 90), "image/png");
                }
                return null;
            }
            if (store.version.has("url") && path.equals(Store.pathOf(store.version.get("url").getAsString()))) {
                return new Store.Blob(Blobs.apk(), "application/vnd.android.package-archive");
            }
            Matcher m = Pattern.compile("^/html/([A-Za-z0-9_-]+)\\.html$").matcher(path);
            if (m.matches() && store.pages.has(m.group(1))) {
                List<String> page = new ArrayList<>();
                for (com.google.gson.JsonElement e : store.pages.getAsJsonArray(m.group(1))) {
                    page.add(e.getAsString());
                }
                return new Store.Blob(Blobs.html(page.get(0), page.size() > 1 ? page.get(1) : ""), "text/html; charset=utf-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Whole file, or one "Range: bytes=a-b" slice (the media player asks for those). */
    private static void sendFile(HttpExchange ex, Store.Blob blob) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches() || blob.data.length == 0 || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(ex, 200, blob.type, blob.data);
            return;
        }
        int len = blob.data.length;
        int from, to;
        if (m.group(1).isEmpty()) {
            from = Math.max(0, len - Integer.parseInt(m.group(2)));
            to = len - 1;
        } else {
            from = Integer.parseInt(m.group(1));
            to = m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(m.group(2)));
        }
        if (from >= len || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        send(ex, 206, blob.type, Arrays.copyOfRange(blob.data, from, to + 1));
    }

    // ---- request parsing ------------------------------------------------------------------------

    private static Req parse(HttpExchange ex, String method) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r);
        r.params.keySet().removeAll(BODY_ONLY);
        if (method.equals("POST") || method.equals("PUT")) {
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) {
                    multipart(body, m.group(1), r);
                }
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8), r);
            }
        }
        return r;
    }

    private static void form(String raw, Req r) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!r.params.containsKey(k)) {
                r.params.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)");

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd + 4 <= end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
                Matcher name = PART_NAME.matcher(head);
                if (name.find()) {
                    Matcher file = PART_FILE.matcher(head);
                    if (file.find()) {
                        Part p = new Part();
                        p.filename = file.group(1);
                        Matcher type = PART_TYPE.matcher(head);
                        p.contentType = type.find() ? type.group(1).trim().toLowerCase(Locale.ROOT) : "";
                        p.data = data;
                        r.files.put(name.group(1), p);
                    } else if (!r.params.containsKey(name.group(1))) {
                        r.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Starts the server, logs each request and blocks. */
    public static void main(String[] args) throws InterruptedException {
        StarServer s = start();
        s.log = true;
        System.out.println("StarServer listening on " + BASE + "/");
        new CountDownLatch(1).await();
    }
}
