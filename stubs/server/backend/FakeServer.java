// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers the API (form POST `token` +
// `params`), serves the files the app downloads, takes image uploads (PUT), and offers test hooks.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class FakeServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static HttpServer server;
    private static String base;
    private static Api api;
    private static boolean offline;

    /** Starts the server once, points the app's settings at it and loads the seed. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("renter.port", 0)), 0);
            server.createContext("/", FakeServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "FakeServer");
                thread.setDaemon(true);
                return thread;
            }));
            // the server's dispatcher thread takes the daemon flag of the thread that starts it
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("renter.api", base + "/");
        System.setProperty("renter.charge", base + "/");
        System.setProperty("renter.assets", base);
        System.setProperty("renter.images", base);
        reset();
        System.out.println("[FakeServer] listening on " + base);
    }

    /** Returns the state to the seed. */
    public static synchronized void reset() {
        try {
            api = new Api(State.load(System.getProperty("renter.seed", "stubs/seed.json"), base), base);
            offline = false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payment (WeChat) notifies the order as paid. Only tests call this. */
    public static synchronized boolean markPaid(String orderNo) {
        return api.markPaid(orderNo);
    }

    /** The SMS code last sent to the phone and not yet used, 0 if none. */
    public static synchronized int lastSmsCode(String phone) {
        return api.st.smsCodes.getOrDefault(phone, 0);
    }

    /** A message from another account (e.g. the landlord) to the given account. */
    public static synchronized void sendMessage(String from, String to, String content) {
        api.post(from, to, content);
    }

    /** The last feedback received ("account phone: text"), null if none. */
    public static synchronized String lastFeedback() {
        return api.st.feedback.isEmpty() ? null : api.st.feedback.get(api.st.feedback.size() - 1);
    }

    /** While offline the server answers nothing but 503 (the network is down). */
    public static synchronized void offline(boolean down) {
        offline = down;
    }

    /** WeChat refuses the orders placed from now on, with this reason (null: it takes them again). */
    public static synchronized void refuseOrders(String reason) {
        api.refusal = reason;
    }

    /** Offers another version of the app. */
    public static synchronized void offerVersion(String version, String minVersion) {
        api.st.version.addProperty("version", version);
        api.st.version.addProperty("minVersion", minVersion);
    }

    /** A card is swiped at a building's reader. */
    public static synchronized void swipeCard(String serverId, int areaId, String cardNo) {
        for (State.Person x : api.building(serverId, String.valueOf(areaId)).personnel) {
            if (x.cardNo.equals(cardNo)) {
                api.st.swipes.put(serverId + "/" + areaId, x);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (FakeServer.class) {
            if (offline) {
                status = 503;
                out = null;
            } else if (exchange.getRequestMethod().equals("POST")) {
                Object answer;
                try {
                    answer = answer(path, new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = e;
                }
                status = answer == null ? 404 : answer instanceof Exception ? 500 : 200;
                out = status != 200 ? new byte[0] : Api.gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else if (exchange.getRequestMethod().equals("PUT")) {
                boolean allowed = !path.startsWith(Api.BUCKET + "/")
                        || api.uploadTokens.contains(exchange.getRequestHeaders().getFirst("x-oss-security-token"));
                if (allowed) {
                    api.st.files.put(path, body);
                }
                status = allowed ? 200 : 403;
                out = new byte[0];
            } else {
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                        : path.endsWith(".txt") ? "text/plain; charset=utf-8" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : path.startsWith("weather/") || path.endsWith(".xml") ? type : "image/jpeg";
                out = download(path);
                status = out == null ? 404 : 200;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out == null || out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (out != null) {
                os.write(out);
            }
        }
    }

    private static Object answer(String path, String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String params = form.getOrDefault("params", "");
        Object data;
        String reason = "OK", msg = "";
        try {
            data = api.call(path, form.getOrDefault("token", ""), params.isEmpty() ? new JsonObject() : JsonParser.parseString(params).getAsJsonObject());
            if (data == Api.UNKNOWN) {
                return null;
            }
        } catch (Api.Fail fail) {
            data = null;
            reason = fail.reason;
            msg = fail.getMessage();
        }
        return Api.map("msgId", UUID.randomUUID().toString(), "reason", reason, "msg", msg, "btnText", "",
                "nowTime", Api.fmt("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis()), "data", data);
    }

    private static byte[] download(String path) {
        StringBuilder text = new StringBuilder();
        switch (path) {
            case "app/android/advert_config.xml":
                String image = base + "/app/android/advert.png";
                text.append(Api.gson.toJson(Api.map("image", Api.map("320_480", image, "480_800", image, "720_1280", image, "1080_1920", image))));
                break;
            case "app/android/advert.png":
                return PNG;
            case "app/android/renter.apk":
                return "PK\u0003\u0004 renter".getBytes(StandardCharsets.UTF_8);
            case "agreement.html":
                text.append(api.st.agreement);
                break;
            case "app/android/city_list.txt":
                api.st.cities.forEach(city -> text.append(city).append('\n'));
                break;
            case "app/android/sign.txt":
                for (JsonObject sign : api.st.signs) {
                    JsonObject today = sign.deepCopy();
                    today.addProperty("date", Api.fmt("yyyyMMdd", System.currentTimeMillis()));
                    text.append(today).append('\n');
                }
                break;
            default:
                if (path.startsWith("weather/")) {
                    JsonObject weather = api.st.weather.get(path.substring(8));
                    return weather == null ? null : weather.toString().getBytes(StandardCharsets.UTF_8);
                }
                // uploaded images; chat images are asked for as <name>@<size>
                return api.st.files.get(path.replaceAll("@[^/]*$", ""));
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }
}
