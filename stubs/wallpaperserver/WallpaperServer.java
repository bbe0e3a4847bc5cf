// Stand-in for the wallpaper panel server and its neighbours (panel API, category/list API, thumbnails, device-info log, remote config), on 127.0.0.1:8089.
package wallpaperserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every answer is computed from catalogue.json and media/ beside this class (classpath resources).
 * Public static members for tests:
 * <ul>
 * <li>{@link #start()} / {@link #stop()}: idempotent; start binds 127.0.0.1:8089 and loads the catalogue afresh
 *     (so counters start again from the catalogue's values after a stop).</li>
 * <li>{@link #views(int)} / {@link #downloads(int)}: a wallpaper's counters, raised by add/show and add/download.</li>
 * <li>{@link #logPosts}: every body posted to /api/2/log, valid or not, in order.</li>
 * <li>{@link #failLog}: when true, /api/2/log answers {"state":{"Success":false}} even to a valid body.</li>
 * <li>{@link #failStatus}: when not 0, every request is answered with that HTTP status and {"error": ...}.</li>
 * <li>{@link #requests}: "METHOD /path?query" of every request served, in order.</li>
 * </ul>
 * start() leaves logPosts, requests, failLog and failStatus as they are: a test that reads or sets them clears/resets them itself.
 */
public final class WallpaperServer {
    public static final int PORT = 8089;
    public static final List<String> logPosts = new CopyOnWriteArrayList<>();
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    public static volatile boolean failLog = false;
    public static volatile int failStatus = 0;

    private static final String API = "/wallpaperpanelnew/api/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject catalogue;
    private static List<JsonObject> wallpapers;
    private static long randomSeed;

    private WallpaperServer() {
    }

    public static synchronized void start() {
        if (server != null) return;
        catalogue = JsonParser.parseString(new String(resource("catalogue.json"), UTF_8)).getAsJsonObject();
        wallpapers = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("wallpapers")) wallpapers.add(e.getAsJsonObject());
        randomSeed = new Random().nextLong();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wallpaperserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", WallpaperServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public static synchronized int views(int id) {
        return byId(String.valueOf(id)).get("view").getAsInt();
    }

    public static synchronized int downloads(int id) {
        return byId(String.valueOf(id)).get("download").getAsInt();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            requests.add(ex.getRequestMethod() + " " + path + (raw == null ? "" : "?" + raw));
            Map<String, String> q = query(raw);
            if (failStatus != 0) {
                sendJson(ex, failStatus, message("error", "server error"));
            } else if (path.startsWith(API)) {
                if (!catalogue.get("server_key").getAsString().equals(ex.getRequestHeaders().getFirst("Server-Key"))) {
                    sendJson(ex, 401, message("error", "wrong Server-Key"));
                } else {
                    panel(ex, path.substring(API.length()).replaceAll("/+$", ""), q);
                }
            } else if (path.equals("/wallpaperpanelnew/thumbnail")) {
                thumbnail(ex, q);
            } else if (path.equals("/api/2/log") && ex.getRequestMethod().equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
                logPosts.add(body);
                JsonObject state = new JsonObject();
                state.addProperty("Success", !failLog && validLog(body));
                JsonObject answer = new JsonObject();
                answer.add("state", state);
                sendJson(ex, 200, answer);
            } else if (path.equals("/remote-config")) {
                JsonObject values = new JsonObject();
                for (Map.Entry<String, JsonElement> e : catalogue.getAsJsonObject("remote_config").entrySet()) {
                    JsonElement v = e.getValue();
                    values.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
                sendJson(ex, 200, values);
            } else if (path.equals("/scripts/v2/get_categories.php")) {
                JsonArray out = new JsonArray();
                for (JsonElement c : catalogue.getAsJsonArray("categories")) {
                    JsonObject o = new JsonObject();
                    o.add("id", c.getAsJsonObject().get("id"));
                    o.add("name", c.getAsJsonObject().get("name"));
                    out.add(o);
                }
                sendJson(ex, 200, out);
            } else if (path.equals("/scripts/v2/get_info.php") && ex.getRequestMethod().equals("POST")) {
                Map<String, String> form = form(ex);
                JsonObject cat = category(form.get("cat"));
                List<JsonElement> names = new ArrayList<>();
                if (cat != null) cat.getAsJsonArray("images").forEach(names::add);
                if ("random".equals(form.get("sort"))) Collections.shuffle(names);
                JsonArray out = new JsonArray();
                for (JsonElement n : names) {
                    JsonObject o = new JsonObject();
                    o.add("name", n);
                    out.add(o);
                }
                sendJson(ex, 200, out);
            } else if (path.startsWith("/coverImages/")) {
                JsonObject cat = category(path.substring("/coverImages/".length()));
                sendFile(ex, cat == null ? null : cat.get("cover").getAsString());
            } else if (path.startsWith("/images/Full_HD/")) {
                sendFile(ex, path.substring("/images/Full_HD/".length()));
            } else if (path.startsWith("/media/")) {
                sendFile(ex, path.substring("/media/".length()));
            } else {
                sendJson(ex, 404, message("error", "no such path"));
            }
        } catch (Exception e) {
            sendJson(ex, 500, message("error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static synchronized void panel(HttpExchange ex, String p, Map<String, String> q) throws IOException {
        switch (p) {
            case "home":
                JsonArray home = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("home")) {
                    JsonObject section = e.getAsJsonObject();
                    String name = section.get("name").getAsString();
                    JsonArray data = new JsonArray();
                    if (section.has("ids")) {
                        for (JsonElement id : section.getAsJsonArray("ids")) data.add(byId(id.getAsString()));
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("id", name.equals("free") ? "0" : "1");
                        data = page(list(name.equals("free") ? "premium" : name, params), 1).getAsJsonArray("data");
                    }
                    JsonObject out = new JsonObject();
                    out.addProperty("name", name);
                    out.add("data", data);
                    home.add(out);
                }
                sendJson(ex, 200, home);
                return;
            case "color":
                sendJson(ex, 200, catalogue.get("colors"));
                return;
            case "settings":
            case "admob":
                sendJson(ex, 200, catalogue.get(p));
                return;
            case "single":
                JsonObject w = byId(q.get("id"));
                sendJson(ex, w == null ? 404 : 200, w == null ? message("error", "no such wallpaper") : w);
                return;
            case "add/show/wallpaper":
            case "add/download/wallpaper":
                JsonObject counted = byId(q.get("id"));
                String field = p.equals("add/show/wallpaper") ? "view" : "download";
                if (counted != null) counted.addProperty(field, counted.get(field).getAsInt() + 1);
                sendJson(ex, counted == null ? 404 : 200, message("status", counted == null ? "no such wallpaper" : "ok"));
                return;
            default:
                List<JsonObject> l = p.equals("wallpaper") ? list("latest", q)
                        : p.startsWith("wallpaper/") ? list(p.substring("wallpaper/".length()), q) : null;
                if (l == null) sendJson(ex, 404, message("error", "no such path"));
                else sendJson(ex, 200, page(l, q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1));
        }
    }

    /** The wallpapers of one kind of list, in its order; null for a kind the panel does not have. */
    private static List<JsonObject> list(String kind, Map<String, String> q) {
        List<JsonObject> l = new ArrayList<>(wallpapers);
        Comparator<JsonObject> newest = Comparator.comparingInt((JsonObject w) -> w.get("id").getAsInt()).reversed();
        Predicate<JsonObject> keep;
        switch (kind) {
            case "latest":
                keep = w -> true;
                break;
            case "popular":
            case "download":
                String field = kind.equals("popular") ? "view" : "download";
                l.sort(Comparator.comparingInt((JsonObject w) -> w.get(field).getAsInt()).reversed().thenComparing(newest));
                return l;
            case "random":
                l.sort(newest);
                Collections.shuffle(l, new Random(randomSeed));
                return l;
            case "premium":
                keep = w -> w.get("premium").getAsString().equals(q.get("id"));
                break;
            case "live":
                keep = w -> w.get("type").getAsString().matches("GIF|VIDEO");
                break;
            case "double":
                keep = w -> w.get("type").getAsString().equals("DOUBLE");
                break;
            case "color":
                String colour = q.getOrDefault("color", "").replace("#", "");
                keep = w -> w.get("color").getAsString().replace("#", "").equalsIgnoreCase(colour);
                break;
            case "cid":
                keep = w -> w.get("cid").getAsString().equals(q.get("cid"));
                break;
            case "hashtag":
                String tag = q.getOrDefault("hashtag", "").trim().replaceFirst("^#", "");
                keep = w -> List.of(w.get("tags").getAsString().toLowerCase().split("\\s*,\\s*")).contains(tag.toLowerCase());
                break;
            default:
                return null;
        }
        l.removeIf(keep.negate());
        l.sort(newest);
        return l;
    }

    private static JsonObject page(List<JsonObject> l, int page) {
        int size = catalogue.get("page_size").getAsInt();
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(l.size(), page * size); i++) data.add(l.get(i).deepCopy());
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("page", page);
        out.addProperty("last_page", (l.size() + size - 1) / size);
        return out;
    }

    private static JsonObject byId(String id) {
        for (JsonObject w : wallpapers) if (w.get("id").getAsString().equals(id)) return w;
        return null;
    }

    private static JsonObject category(String id) {
        for (JsonElement c : catalogue.getAsJsonArray("categories"))
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        return null;
    }

    /** The body the app posts (LogRequest): {"data":[{"list":[{"key":k,"value":v}, ...], "time":seconds}, ...]}. */
    private static boolean validLog(String body) {
        try {
            JsonArray data = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data");
            if (data == null || data.isEmpty()) return false;
            for (JsonElement e : data) {
                JsonObject log = e.getAsJsonObject();
                if (log.getAsJsonArray("list").isEmpty() || log.get("time").getAsLong() <= 0) return false;
                for (JsonElement item : log.getAsJsonArray("list")) {
                    JsonObject fact = item.getAsJsonObject();
                    if (!fact.get("key").isJsonPrimitive() || !fact.get("value").isJsonPrimitive()) return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The image at the url parameter, scaled to size pixels wide, as PNG. */
    private static void thumbnail(HttpExchange ex, Map<String, String> q) throws IOException {
        String url = q.getOrDefault("url", "");
        int media = url.indexOf("/media/");
        byte[] bytes;
        if (media >= 0) {
            bytes = file(url.substring(media + "/media/".length()));
        } else {
            try (InputStream in = new URL(url).openStream()) {
                bytes = in.readAllBytes();
            }
        }
        BufferedImage src = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (src == null) {
            sendJson(ex, 404, message("error", "no image at url"));
            return;
        }
        int width = Integer.parseInt(q.getOrDefault("size", String.valueOf(src.getWidth())));
        int height = Math.max(1, src.getHeight() * width / src.getWidth());
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        // The thumbnail service gets its url unencoded: everything after "url=" is the url.
        Matcher url = Pattern.compile("(^|&)url=").matcher(raw);
        if (url.find()) {
            q.put("url", URLDecoder.decode(raw.substring(url.end()), UTF_8));
            raw = raw.substring(0, url.start());
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return q;
    }

    /** The fields of a multipart/form-data body. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        if (type == null || !type.contains("boundary=")) return m;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                m.put(name.group(1), part.substring(head + 4).replaceFirst("\r\n$", ""));
            }
        }
        return m;
    }

    private static byte[] file(String name) {
        return name.isEmpty() || name.contains("/") || name.contains("..") ? null : resource("media/" + name);
    }

    private static byte[] resource(String name) {
        try (InputStream in = WallpaperServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = name == null ? null : file(name);
        if (bytes == null) {
            sendJson(ex, 404, message("error", "no such file"));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        Map<String, String> types = Map.of("jpg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "mp4", "video/mp4", "html", "text/html; charset=utf-8");
        send(ex, 200, types.getOrDefault(ext, "application/octet-stream"), bytes);
    }

    private static JsonObject message(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
