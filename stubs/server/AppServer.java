// Stand-in for the app's server: an HTTP server on this machine that answers the API paths the app calls,
// computing each answer from the request and the small data set under stubs/server/data/.
package server;

import com.bytedance.ttnet.LocalHost;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class AppServer {
    /** One API path's answer: the payload object, turned into JSON, or raw bytes. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** What a route sees of a request: method, path, query and form parameters, body. */
    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public byte[] body;

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public long longParam(String name, long fallback) {
            try {
                return Long.parseLong(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** Raw bytes with their content type, for a route that answers with something other than JSON. */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new Gson();
    /** The data set: each file under stubs/server/data/ adds its top-level members. */
    public static final JsonObject DATA = new JsonObject();
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;

    private AppServer() {
    }

    /** Starts the server once, on a free loopback port, and points the network stack's host setting at it. */
    public static synchronized String start() throws IOException {
        if (server != null) {
            // Another sandbox's server may have taken the host setting since: point it back at this one.
            System.setProperty(LocalHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            return LocalHost.base();
        }
        File dir = new File(System.getProperty("server.data", "stubs/server/data"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : part.entrySet()) DATA.add(e.getKey(), e.getValue());
            }
        }
        route("/img/", r -> new Raw("image/png", png(r.path.substring(5).replace(".png", ""))));
        Routes.registerAll();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(LocalHost.PROPERTY, base);
        return base;
    }

    /** Adds an answer for a path; a path ending in '/' answers every path under it. */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** A request's JSON body, or its query and form parameters as one object when it has none. */
    public static JsonObject body(Request r) {
        try {
            String text = new String(r.body == null ? new byte[0] : r.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        JsonObject out = new JsonObject();
        r.params.forEach(out::addProperty);
        return out;
    }

    /** The payload under "data". */
    public static JsonObject data(JsonObject payload) {
        JsonObject out = new JsonObject();
        out.add("data", payload);
        return out;
    }

    /** The envelope the app's responses share: status 0 and the payload's members (or "data"). */
    public static JsonObject ok(Object payload) {
        JsonElement tree = GSON.toJsonTree(payload);
        JsonObject out = tree.isJsonObject() ? tree.getAsJsonObject().deepCopy() : new JsonObject();
        if (!tree.isJsonObject()) out.add("data", tree);
        out.addProperty("status_code", 0);
        if (!out.has("status_msg")) out.addProperty("status_msg", "");
        return out;
    }

    /** A refusal with the given status code and message. */
    public static JsonObject fail(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status_code", code);
        out.addProperty("status_msg", message);
        return out;
    }

    /** The URL of a placeholder image of one colour (RRGGBB) that this server serves itself. */
    public static String image(String color) {
        return LocalHost.base() + "/img/" + color + ".png";
    }

    /** An image address as the app's url models hold it: its uri and a list of that one url. */
    public static JsonObject urls(String url) {
        JsonObject model = new JsonObject();
        model.addProperty("uri", url);
        JsonArray list = new JsonArray();
        list.add(url);
        model.add("url_list", list);
        return model;
    }

    /** An image in each of the sizes the app's image structs name, all the same url model. */
    public static JsonObject sizes(JsonObject model) {
        JsonObject image = new JsonObject();
        for (String size : new String[]{"OriginImage", "LargeImage", "MediumImage", "ThumbImage"}) image.add(size, model);
        return image;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery(), req.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            req.body = buf.toByteArray();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        Route route = ROUTES.get(req.path);
        if (route == null) {
            for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
                if (e.getKey().endsWith("/") && req.path.startsWith(e.getKey())) route = e.getValue();
            }
        }
        int status = 200;
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        try {
            Object answer = route == null ? null : route.answer(req);
            if (route == null) {
                status = 404;
                bytes = GSON.toJson(fail(404, "no such path " + req.path)).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof Raw) {
                contentType = ((Raw) answer).type;
                bytes = ((Raw) answer).bytes;
            } else {
                bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            bytes = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        // The server's clock, in seconds, that the app calibrates its time locks from (server.clock.shift moves it).
        ex.getResponseHeaders().set("Server-Time", String.valueOf(System.currentTimeMillis() / 1000 + Long.getLong("server.clock.shift", 0)));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A 32 x 32 PNG of one colour. */
    static byte[] png(String hex) throws IOException {
        int rgb = Integer.parseInt(hex.matches("[0-9A-Fa-f]{6}") ? hex : "CCCCCC", 16);
        int size = 32;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
