/*
 * Stand-in for every back end the app calls (account server, content/device/user API, community API,
 * MQTT broker), written for this project from the app's callers; one process on 127.0.0.1, state in
 * memory, catalogue in stubs/server/resources/stubs/server/catalogue.json (class path
 * /stubs/server/catalogue.json, else read from that file under the working directory). Answers are computed
 * from the requests received; the account server checks signatures as the app makes them, app keys
 * are accepted as sent.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * One instance per JVM: {@link #ensureStarted()}. Back ends add their paths with {@link #route}
 * (the constructor registers each one). Tests read the server's state through the static helpers,
 * which ask the running server over HTTP, so they work from any class loader (Robolectric sandboxes).
 */
public class StandInServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = Integer.getInteger("stubs.server.port", 18086);
    public static final int MQTT_PORT = Integer.getInteger("stubs.server.mqttPort", 18883);
    public static final String BASE_URL = "http://" + HOST + ":" + PORT;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** Makes the answer to one request: a String (JSON or plain text), a JsonElement or PNG bytes. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A received request: query and form fields merged in {@link #params}, the raw body kept. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public String body = "";
        public byte[] raw = new byte[0];

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The body parsed as JSON (for JSON-body requests). */
        public JsonElement json() {
            return JsonParser.parseString(body);
        }
    }

    private static StandInServer instance;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    final JsonObject catalogue;
    final AccountApi accounts = new AccountApi();
    final KarApi kar = new KarApi(this);
    final CommunityApi community = new CommunityApi(this);
    final TtsApi tts = new TtsApi(this);
    final DeviceApi device = new DeviceApi(this);
    final CzbbApi czbb = new CzbbApi(this);
    final MeApi me = new MeApi(this);
    private HttpServer http;
    private Server mqtt;
    /** Seconds the server's clock runs ahead of this machine's. */
    volatile long clockOffset;

    public StandInServer() {
        catalogue = loadCatalogue();
        accounts.register(this);
        kar.register(this);
        community.register(this);
        tts.register(this);
        new ChatApi(this).register(this);
        device.register(this);
        kar.wrapDeviceQuery(this); // recommended search words, after DeviceApi's features
        czbb.register(this);
        me.register(this); // after device: wraps its avatar route
        new ReportApi(this).register(this); // after kar: replaces its unread count
        new AudioApi(this).register(this); // after kar: wraps its queryTagList
        // test helpers, read by the static methods below
        route("/stand-in/ping", r -> "stand-in");
        route("/stand-in/code", r -> accounts.lastCode(r.p("phone")));
        route("/stand-in/last", r -> {
            Map<String, String> p = lastParams.get(r.p("path"));
            return p == null ? "null" : GSON.toJson(p);
        });
        route("/stand-in/clock", r -> {
            clockOffset = Long.parseLong(r.p("offset"));
            return "ok";
        });
        route("/stand-in/reset", r -> {
            reset();
            return "ok";
        });
        new SearchApi(this).register(this); // last: wraps /stand-in/reset
    }

    /** Starts the one stand-in of this JVM, or finds it running (started from another class loader). */
    public static synchronized StandInServer ensureStarted() {
        if (instance == null) {
            instance = new StandInServer();
        }
        try {
            instance.start();
        } catch (IOException e) {
            if (!"stand-in".equals(fetch("/stand-in/ping"))) {
                throw new IllegalStateException("port " + PORT + " is taken by another program", e);
            }
        }
        return instance;
    }

    public synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        http = server;
        Properties p = new Properties();
        p.setProperty("host", HOST);
        p.setProperty("port", String.valueOf(MQTT_PORT));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        Server broker = new Server();
        try {
            broker.startServer(new MemoryConfig(p));
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
        mqtt = broker;
        czbb.netty.start();
    }

    public synchronized void stop() {
        if (mqtt != null) {
            mqtt.stopServer();
            mqtt = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Adds or replaces the answer for one path (exact path, e.g. "/rest/v2/user/login"). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The answer registered for a path, or null (to hand on to it). */
    Handler routeOf(String path) {
        return routes.get(path);
    }

    /** Forgets users, codes, tokens and bindings (the catalogue stays). */
    public void reset() {
        accounts.reset();
        kar.reset();
        community.reset();
        tts.reset();
        device.reset();
        czbb.reset();
        me.reset();
        lastParams.clear();
        clockOffset = 0;
    }

    // ---------------------------------------------------------------- test helpers (any class loader)

    /** The last verification code the server "sent" to this phone number, or "" if none. */
    public static String lastVerificationCode(String phone) {
        return fetch("/stand-in/code?phone=" + enc(phone));
    }

    /** The fields of the last request received on this path (query and form), or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> lastRequest(String path) {
        return GSON.fromJson(fetch("/stand-in/last?path=" + enc(path)), LinkedHashMap.class);
    }

    /** Sets the server's clock ahead of this machine's by the given seconds. */
    public static void setClockOffset(long seconds) {
        fetch("/stand-in/clock?offset=" + seconds);
    }

    /** Forgets the state of the running stand-in. */
    public static void resetState() {
        fetch("/stand-in/reset");
    }

    private static String fetch(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + pathAndQuery).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), "UTF-8");
            }
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Request r = read(ex);
            String key = r.path;
            if (!routes.containsKey(key) && r.params.containsKey("op")) {
                // community form "<api base without slash>?op=Name"
                key = r.path + "/" + r.params.get("op");
            }
            Handler h = routes.get(key);
            if (h != null) {
                if (!key.startsWith("/stand-in/")) {
                    lastParams.put(key, r.params);
                }
                out = h.handle(r);
            } else if (r.path.contains("/img/") && r.path.endsWith(".png")) {
                out = image(r.path.substring(r.path.lastIndexOf('/') + 1));
            } else {
                status = 404;
                out = "no such path: " + r.path;
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e);
        }
        byte[] bytes;
        String type;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            // the stand-in serves PNG pictures, WAV sounds and other files
            type = bytes.length > 4 && bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F'
                    ? "audio/wav" : bytes.length > 1 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P'
                    ? "image/png" : "application/octet-stream";
        } else {
            String s = out instanceof JsonElement ? GSON.toJson((JsonElement) out) : String.valueOf(out);
            bytes = s.getBytes("UTF-8");
            type = s.startsWith("{") || s.startsWith("[") ? "application/json;charset=utf-8"
                    : s.startsWith("<") ? "text/html;charset=utf-8" : "text/plain;charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        r.raw = readAll(ex.getRequestBody());
        r.body = new String(r.raw, "UTF-8");
        String token = ex.getRequestHeaders().getFirst("token"); // czbb sends its login token as a header
        if (token != null) {
            r.params.putIfAbsent("token", token);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.body, r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from name/value pairs; values may be strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray list(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    // ---------------------------------------------------------------- catalogue and images

    private static JsonObject loadCatalogue() {
        try {
            InputStream in = StandInServer.class.getResourceAsStream("/stubs/server/catalogue.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/resources/stubs/server/catalogue.json"));
            }
            try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in catalogue not found", e);
        }
    }

    /** A plain picture for any image name: two bands in a colour taken from the name. */
    private byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            png = png(400, 400, 0x404040 | (name.hashCode() & 0xbfbfbf));
            images.put(name, png);
        }
        return png;
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            int c = y < h * 2 / 3 ? rgb : 0xffffff;
            for (int x = 0; x < w; x++) {
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB
        chunk(data, "IHDR", ihdr.toByteArray());
        chunk(data, "IDAT", z.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stand-in server on " + BASE_URL + ", MQTT on " + HOST + ":" + MQTT_PORT);
        Thread.currentThread().join();
    }
}
