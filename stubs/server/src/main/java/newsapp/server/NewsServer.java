package newsapp.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, which is not part of this repository: a plain HTTP server on the
 * loopback address. It loads catalogs, navigation, articles and pages from data.json (and serves the
 * image files it names, each as one placeholder picture) and keeps what
 * the app sends (users, comments, likes, collections, ...) in memory, answering from that.
 * Start from the command line with {@code mvn -B -q -pl stubs/server compile exec:java} (port 8080, or the
 * system property "port"); tests call {@link #start(int)} with 0 and read {@link #port()}.
 */
public final class NewsServer {
    static final Logger LOG = Logger.getLogger("newsapp.server");
    static final Gson GSON = new Gson();

    /** One request: method, path variables, and the query, form or JSON body fields merged. */
    public static final class Req {
        public final String method;
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        Req(String method) {
            this.method = method;
        }

        public String get(String key) {
            String v = vars.get(key);
            return v != null ? v : params.get(key);
        }

        public String get(String key, String def) {
            String v = get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intOf(String key, int def) {
            try {
                return Integer.parseInt(get(key, "" + def).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public interface Handler {
        JsonObject handle(Req req);
    }

    /** Answers a web page (HTML), or null when there is no such page. */
    public interface PageHandler {
        String handle(Req req);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        PageHandler page;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, "([^/]+)");
            }
            m.appendTail(sb);
            pattern = Pattern.compile(sb.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    final JsonObject data;
    /** data.json as written, whose "{base}static/..." addresses name the image files served. */
    private final String dataText;
    private final byte[] placeholderImage;
    private final Routes store;

    private NewsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try (InputStream in = NewsServer.class.getResourceAsStream("/data.json")) {
            // "{base}" in the data stands for this server's own address
            dataText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            data = JsonParser.parseString(dataText.replace("{base}", baseUrl())).getAsJsonObject();
        }
        try (InputStream in = NewsServer.class.getResourceAsStream("/placeholder.png")) {
            placeholderImage = in.readAllBytes();
        }
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        store = new Routes(this);
        store.register();
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static NewsServer start(int port) throws IOException {
        NewsServer server = new NewsServer(port);
        server.http.start();
        LOG.info("news server listening on " + server.baseUrl());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app is pointed at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** A copy of the rows the server holds under name ("feedback", "users", ...), newest first. */
    public List<JsonObject> rows(String name) {
        return store.rows(name);
    }

    public void stop() {
        http.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** A GET path answered with a web page (the pages the app's web views open). */
    void page(String path, PageHandler handler) {
        Route r = new Route("GET", path, null);
        r.page = handler;
        routes.add(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Req req = new Req(ex.getRequestMethod());
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = req.header("content-type");
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.contains("multipart/")) {
                parseMultipart(text, type, req.params);
            } else if (text.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parseForm(text, req.params);
            }
        }
        // an image file that data.json names answers its own picture (resources/static/...) or one placeholder picture
        if ("GET".equals(req.method) && path.startsWith("/static/") && names(path.substring(1))) {
            try (InputStream own = NewsServer.class.getResourceAsStream(path)) {
                send(ex, 200, "image/png", own != null ? own.readAllBytes() : placeholderImage);
            }
            return;
        }
        String m = req.params.getOrDefault("_method", req.method);
        JsonObject answer = null;
        int status = 200;
        for (Route r : routes) {
            Matcher matcher = r.pattern.matcher(path);
            if (r.method.equals(m) && matcher.matches()) {
                for (int i = 0; i < r.names.size(); i++) {
                    req.vars.put(r.names.get(i), URLDecoder.decode(matcher.group(i + 1), StandardCharsets.UTF_8));
                }
                try {
                    if (r.page != null) {
                        String html = r.page.handle(req);
                        if (html != null) {
                            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                            return;
                        }
                        status = 404;
                        answer = fail("no such page: " + path);
                        break;
                    }
                    answer = r.handler.handle(req);
                } catch (RuntimeException e) {
                    LOG.warning(path + ": " + e);
                    status = 500;
                    answer = fail(e.toString());
                }
                break;
            }
        }
        if (answer == null) {
            status = 404;
            answer = fail("no such path: " + path);
        }
        LOG.fine(req.method + " " + path + " " + req.params + " -> " + status);
        send(ex, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Whether data.json names this file of the server (a whole address, closed by a quote). */
    private boolean names(String file) {
        return Pattern.compile(Pattern.quote("{base}" + file) + "\\\\?\"").matcher(dataText).find();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become fields; a file part is kept as its name and size. */
    private static void parseMultipart(String text, String type, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            into.put(name.group(1), file.find() ? "file:" + file.group(1) + ":" + value.length() : value);
        }
    }

    // ---- answers -------------------------------------------------------------------------

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", true);
        o.addProperty("code", 200);
        o.addProperty("message", "success");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", false);
        o.addProperty("code", 400);
        o.addProperty("message", message);
        return o;
    }

    /** data = {meta: [page of items], paging: {...}} */
    static JsonObject page(List<JsonObject> all, int page, int perPage) {
        JsonObject d = new JsonObject();
        d.add("meta", slice(all, page, perPage));
        d.add("paging", paging(all.size(), page, perPage));
        return d;
    }

    static JsonArray slice(List<JsonObject> all, int page, int perPage) {
        page = Math.max(page, 1);
        perPage = perPage <= 0 ? 20 : perPage;
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) arr.add(all.get(i));
        return arr;
    }

    static JsonObject paging(int total, int page, int perPage) {
        perPage = perPage <= 0 ? 20 : perPage;
        JsonObject p = new JsonObject();
        p.addProperty("total", total);
        p.addProperty("perPage", perPage);
        p.addProperty("currentPage", Math.max(page, 1));
        p.addProperty("lastPage", Math.max(1, (total + perPage - 1) / perPage));
        return p;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        NewsServer server = start(port);
        System.out.println("News server on " + server.baseUrl() + " (config address: " + server.baseUrl() + "api/config)");
        Thread.currentThread().join();
    }
}
