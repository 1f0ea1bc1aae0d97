/*
 * Stands in for the recycling shop's HTTP server, which cannot be had here.
 * It runs on the loopback interface, keeps orders, an account balance and
 * uploaded images in memory, and answers the app's payment, version-check and
 * image-upload requests with results computed from that state.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

public class ShopServer {

    private static final String PREFIX = "/index.php/";
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WX_MCH_ID = "1000000000";
    private static final String WX_KEY = "shopserverstandinkey000000000000";
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class Order {
        final BigDecimal amount;
        boolean paid;

        Order(BigDecimal amount) {
            this.amount = amount;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String newestVersion;
    private final String downloadUrl;
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> images = new HashMap<>();
    private BigDecimal balance = BigDecimal.ZERO;
    private HttpServer server;
    private String baseUrl;

    public ShopServer(String newestVersion, String downloadUrl) {
        this.newestVersion = newestVersion;
        this.downloadUrl = downloadUrl;
    }

    public synchronized void addOrder(String snid, String amount) {
        orders.put(snid, new Order(new BigDecimal(amount)));
    }

    public synchronized void setBalance(String amount) {
        balance = new BigDecimal(amount);
    }

    public synchronized String start() throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + PREFIX;
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String getBalance() {
        return money(balance);
    }

    public synchronized boolean isPaid(String snid) {
        Order order = orders.get(snid);
        return order != null && order.paid;
    }

    public synchronized String getImage(String uid) {
        return images.get(uid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
            } else if ("wxsite".equals(query.get("ctrl")) && "stream2Image".equals(query.get("action"))) {
                stream2Image(exchange, parseForm(body));
            } else if (endpoint.matches("wap/pay/(getprice|yuepay|alipay|wxpay)|wap/index/checkversion")) {
                String value = jsonParam(body, endpoint.equals("wap/index/checkversion") ? "terminal" : "snid");
                send(exchange, 200, value == null ? reply("fail", false, "参数错误", null) : answer(endpoint, value));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        }
    }

    private synchronized JsonObject answer(String endpoint, String value) {
        if (endpoint.equals("wap/index/checkversion")) {
            JsonObject data = new JsonObject();
            data.addProperty("version", newestVersion);
            data.addProperty("desc", "最新版本 " + newestVersion);
            data.addProperty("url", downloadUrl);
            data.addProperty("remark", "适用于 " + value);
            return ok(data);
        }
        Order order = orders.get(value);
        if (order == null) {
            return reply("success", false, "订单不存在", null);
        }
        JsonObject data = new JsonObject();
        if (endpoint.equals("wap/pay/getprice")) {
            data.addProperty("money", money(order.amount));
            data.addProperty("account", money(balance));
            return ok(data);
        }
        if (order.paid) {
            return reply("success", false, "订单已支付", null);
        }
        switch (endpoint) {
            case "wap/pay/yuepay" -> {
                if (balance.compareTo(order.amount) < 0) {
                    return reply("success", false, "余额不足", null);
                }
                balance = balance.subtract(order.amount);
                order.paid = true;
                data.addProperty("url", baseUrl + "wap/pay/success?snid=" + URLEncoder.encode(value, StandardCharsets.UTF_8));
            }
            case "wap/pay/alipay" -> {
                JsonObject biz = new JsonObject();
                biz.addProperty("out_trade_no", value);
                biz.addProperty("total_amount", money(order.amount));
                String unsigned = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + gson.toJson(biz)
                        + "&method=alipay.trade.app.pay&timestamp=" + LocalDateTime.now().format(TIMESTAMP);
                // The sign is a hex SHA-256 digest of the unsigned string, whereas Alipay's app
                // payment expects a Base64 RSA signature made with the merchant's private key.
                data.addProperty("alipay", unsigned + "&sign=" + hash("SHA-256", unsigned));
            }
            default -> {
                long time = System.currentTimeMillis() / 1000;
                byte[] nonce = new byte[16];
                random.nextBytes(nonce);
                String prepayId = "wx" + time + hash("MD5", value + ":" + time).substring(0, 18);
                String nonceStr = HexFormat.of().formatHex(nonce);
                String signed = "appid=" + WX_APP_ID + "&mch_id=" + WX_MCH_ID + "&nonce_str=" + nonceStr
                        + "&prepay_id=" + prepayId + "&time=" + time + "&key=" + WX_KEY;
                JsonObject weixin = new JsonObject();
                weixin.addProperty("appid", WX_APP_ID);
                weixin.addProperty("mch_id", WX_MCH_ID);
                weixin.addProperty("prepay_id", prepayId);
                weixin.addProperty("nonce_str", nonceStr);
                weixin.addProperty("time", time);
                weixin.addProperty("sign", hash("MD5", signed).toUpperCase());
                data.add("weixin", weixin);
            }
        }
        return ok(data);
    }

    private void stream2Image(HttpExchange exchange, Map<String, String> form) throws IOException {
        String uid = form.getOrDefault("uid", "");
        String img = form.getOrDefault("img", "");
        try {
            Base64.getDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            img = "";
        }
        if (uid.isEmpty() || img.isEmpty()) {
            send(exchange, 400, reply("fail", false, "参数错误", null));
            return;
        }
        synchronized (this) {
            images.put(uid, img);
        }
        send(exchange, 200, reply("success", true, "ok", null));
    }

    private static String jsonParam(String body, String name) {
        try {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonElement value = element.getAsJsonObject().get(name);
            return value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty() ? value.getAsString() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> result = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return result;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return result;
    }

    private static JsonObject ok(JsonObject data) {
        return reply("success", true, "ok", data);
    }

    private static JsonObject reply(String status, boolean success, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("success", success);
        reply.addProperty("msg", msg);
        JsonArray array = new JsonArray();
        if (data != null) {
            array.add(data);
        }
        reply.add("data", array);
        return reply;
    }

    private void send(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String hash(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
