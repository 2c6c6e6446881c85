// Stand-in for the app's backend (the API under app.data.ApiPaths): a small HTTP server on
// 127.0.0.1 with real state (users, orders) and seed data (plans, banners, config, version) from
// backend/seed.json. Bodies are BaseReponse JSON {code, msg, data}: code 200 is success, data is
// the Base64 of the UTF-8 JSON payload (what DataCodec decodes). Orders stay unpaid unless a test
// marks them paid (POST /test/markpaid?orderId=..., see markPaid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class BackendServer implements HttpHandler {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer http;
    private final int port;
    private JsonObject seed;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private int nextId = 1000;

    private BackendServer(HttpServer http, int port) {
        this.http = http;
        this.port = port;
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port). When the port is already bound,
     * a server of this JVM started by another class loader (Robolectric) is taken to hold it, and
     * the returned handle shares that server: getPort and markPaid work, stop does nothing.
     */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, http.getAddress().getPort());
            InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
            server.seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            http.createContext("/", server);
            http.start();
            return server;
        } catch (BindException e) {
            return new BackendServer(null, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /**
     * The test's own call: marks the order paid through the running server, so it works from
     * any class loader.
     */
    public void markPaid(String orderId) {
        try {
            URL url = new URL("http://127.0.0.1:" + port + "/test/markpaid?orderId=" + orderId);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        synchronized (this) {
            switch (path) {
                case "/mxya/xlapp/login":
                    login(exchange, params.get("deviceId"));
                    return;
                case "/mxya/xlapp/heart":
                    JsonObject user = users.get("token:" + params.get("token"));
                    if (user == null) {
                        error(exchange, 401, "token 无效");
                    } else {
                        ok(exchange, times(user, new JsonObject()));
                    }
                    return;
                case "/mxya/xlapp/combos":
                    ok(exchange, seed.get("plans"));
                    return;
                case "/mxya/xlapp/adinfos2":
                    JsonArray banners = seed.getAsJsonArray("banners").deepCopy();
                    for (JsonElement banner : banners) {
                        JsonObject b = banner.getAsJsonObject();
                        b.addProperty("iconUrl", address() + b.get("iconUrl").getAsString());
                    }
                    ok(exchange, banners);
                    return;
                case "/mxya/xlapp/getconfig":
                    ok(exchange, seed.get("config"));
                    return;
                case "/mxya/xlapp/version2":
                    ok(exchange, seed.get("version"));
                    return;
                case "/mxya/xlapp/add/orderinfo2":
                    addOrder(exchange, params);
                    return;
                case "/mxya/third/app/paystate":
                    JsonObject order = orders.get(params.get("orderId"));
                    if (order == null) {
                        error(exchange, 404, "订单不存在");
                    } else {
                        ok(exchange, order);
                    }
                    return;
                case "/test/markpaid":
                    paid(orders.get(params.get("orderId")));
                    send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    if (path.startsWith("/mxya/img/")) {
                        send(exchange, 200, "image/png", Base64.getDecoder().decode(seed.get("image").getAsString()));
                    } else if (path.endsWith(".html")) {
                        String page = "<html><body><p>" + path + "</p></body></html>";
                        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 404, "text/plain", new byte[0]);
                    }
            }
        }
    }

    /**
     * Finds or creates the user of this device. A new user has no VIP time and no trial time.
     */
    private void login(HttpExchange exchange, String deviceId) throws IOException {
        if (deviceId == null) {
            error(exchange, 400, "缺少设备号");
            return;
        }
        JsonObject user = users.get("device:" + deviceId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(nextId++));
            user.addProperty("token", "t" + nextId++ + "-" + Long.toHexString(System.nanoTime()));
            user.addProperty("vipEndTime", 0L);
            user.addProperty("loginType", 1);
            users.put("device:" + deviceId, user);
            users.put("user:" + user.get("userId").getAsString(), user);
            users.put("token:" + user.get("token").getAsString(), user);
        }
        JsonObject info = times(user, new JsonObject());
        info.add("userId", user.get("userId"));
        info.add("token", user.get("token"));
        info.add("loginType", user.get("loginType"));
        ok(exchange, info);
    }

    /**
     * vipEndTime in milliseconds, the residue times in seconds from now.
     */
    private JsonObject times(JsonObject user, JsonObject out) {
        long end = user.get("vipEndTime").getAsLong();
        out.addProperty("vipEndTime", end);
        out.addProperty("vipResidueTime", Math.max(0, (end - System.currentTimeMillis()) / 1000));
        out.addProperty("tryResidueTime", 0);
        return out;
    }

    private void addOrder(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject plan = null;
        for (JsonElement p : seed.getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(params.get("comboId"))) {
                plan = p.getAsJsonObject();
            }
        }
        if (plan == null || !users.containsKey("user:" + params.get("userId"))) {
            error(exchange, 400, "用户或套餐不存在");
            return;
        }
        String orderId = "NO" + nextId++;
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", params.get("userId"));
        order.add("comboId", plan.get("id"));
        order.add("comboName", plan.get("name"));
        order.add("day", plan.get("comboDay"));
        order.addProperty("payType", params.get("payType"));
        order.addProperty("payState", 0);
        orders.put(orderId, order);

        JsonObject payData = new JsonObject();
        if ("0".equals(params.get("payType"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("url", address() + "/mxya/wxpay.html?orderId=" + orderId);
            payData.add("data", wx);
        } else {
            payData.addProperty("data", "app_id=stand-in&out_trade_no=" + orderId
                    + "&total_amount=" + plan.get("price").getAsString());
        }
        JsonObject third = new JsonObject();
        third.addProperty("orderId", orderId);
        third.addProperty("data", payData.toString());
        ok(exchange, third);
    }

    /**
     * Marks an unpaid order paid and adds the plan's days to its user's VIP time.
     */
    private void paid(JsonObject order) {
        if (order == null || order.get("payState").getAsInt() == 1) {
            return;
        }
        order.addProperty("payState", 1);
        JsonObject user = users.get("user:" + order.get("userId").getAsString());
        long end = Math.max(System.currentTimeMillis(), user.get("vipEndTime").getAsLong());
        user.addProperty("vipEndTime", end + order.get("day").getAsInt() * DAY);
    }

    private String address() {
        return "http://127.0.0.1:" + port;
    }

    private void ok(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.addProperty("data", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange exchange, int code, String msg) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * The query's and the form body's parameters.
     */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String all = (query == null ? "" : query) + "&" + body.toString("UTF-8");
        Map<String, String> params = new HashMap<>();
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    public static void main(String[] args) {
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("BackendServer on http://127.0.0.1:" + server.getPort());
    }
}
