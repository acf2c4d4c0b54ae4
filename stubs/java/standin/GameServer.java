// Stand-in for the game's server (not rebuilt here): a plain loopback HTTP server that answers
// each SDK request from the request's own input. Users, tokens, orders and codes are held in
// memory. Requests are routed by their x-request header; replies to a request that carries a
// Jks-Wq token are sealed with it the way ResponseDecoder opens them.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    /** The port that the app's config_formal_dn string names. */
    public static final int PORT = 47811;
    private static GameServer running;
    /** What the server sells: product id, price and amount. */
    private static final String[][] PRODUCTS = {{"gem_099", "0.99", "60"}, {"gem_499", "4.99", "330"}};
    /** The parameters that every request carries, left out of what is printed. */
    private static final List<String> COMMON = List.of("pid", "gid", "game_id", "version", "bulid_id", "refer", "device",
            "device_model", "device_brand", "device_manufacturer", "device_os", "os_version", "platform_id", "adid",
            "google_adid", "app_id", "system_time", "time_zone", "time", "language", "sdk_version", "vtimestamp", "vrand",
            "vsign", "sys_type", "mac", "screen_width", "screen_height", "network_type", "device_network", "cpu", "ip",
            "device_carrier", "platform", "device_id");

    /** Each request, as "x-request {params}", in order. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** 1: log in with the saved account, else as a guest; 0: the login dialog. */
    public int loginMode = 0;
    /** Seconds that a token lives. */
    public long tokenSeconds = 30L * 24 * 3600;
    /** 1: Google Play pays; 2: the platform coins. */
    public int payType = 1;
    /** true: the server sends payments to its web pay page. */
    public boolean webPay = false;
    /** With platform coins: 1 asks to confirm, 2 shows the coin guide. */
    public int coinType = 1;
    /** Unread customer-service messages of every user. */
    public int unread = 0;
    /** 1: the update/guide pop-up shows after login. */
    public int appGuide = 0;
    /** The update's type: "0" may be skipped, any other is forced. */
    public String updateType = "0";
    /** 1: the reward-policy (ad consent) dialog is asked for at start-up. */
    public int policySwitch = 0;
    /** Not null: orders are paid by watching the ad of this unit (is_open_ad). */
    public String openAd = null;
    /** true: the refund notice shows right after login. */
    public boolean refund = false;
    /** The pop-ups after login, in order ("package", "comment", "mobile", "email"). */
    public List<String> popupOrder = List.of("package", "comment", "mobile", "email");
    public final Map<String, JSONObject> users = new HashMap<>();
    public final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> guestByDevice = new HashMap<>();
    private int nextUser = 100001;
    private int nextOrder = 1;
    private HttpServer http;

    /** Starts the server on the app's port, or returns the one that runs, emptied. */
    public static synchronized GameServer start() throws IOException {
        if (running != null) running.stop();
        running = new GameServer();
        running.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        running.http.createContext("/", running::handle);
        running.http.start();
        return running;
    }

    public synchronized void stop() {
        http.stop(0);
        running = null;
    }

    /** For tests: an account that exists already (platform 3, with the email if not null); returns its user id. */
    public synchronized String addUser(String name, String password, String email) throws JSONException {
        JSONObject u = newUser(name, password, 3, "");
        if (email != null) u.put("email", email);
        return u.getString("user_id");
    }

    /** The code sent to this email or phone, or null. */
    public synchronized String codeFor(String address) {
        return codes.get(address);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name = ex.getRequestHeaders().getFirst("x-request");
        String reply;
        if (name == null) {
            log.add("metrics " + metrics(body));
            reply = "{}";
        } else {
            Map<String, String> p = form(body);
            Map<String, String> own = new HashMap<>(p);
            own.keySet().removeAll(COMMON);
            log.add(name + " " + p);
            System.out.println("[server] " + name + " " + own);
            try {
                synchronized (this) {
                    reply = answer(name, p).toString();
                }
            } catch (JSONException | RuntimeException e) {
                reply = "{\"code\":0,\"msg\":\"bad request\"}";
            }
            String token = ex.getRequestHeaders().getFirst("Jks-Wq");
            if (token != null) reply = seal(token, reply);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String seal(String token, String json) {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        byte[] key = token.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
        return Base64.getEncoder().encodeToString(data);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String metrics(String body) {
        String data = form(body).get("data");
        if (data == null) return body;
        return new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", "ok").put("data", data == null ? new JSONObject() : data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    private JSONObject user(Map<String, String> p) {
        String token = p.get("token");
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private JSONObject byName(String name) {
        for (JSONObject u : users.values()) {
            if (u.optString("name").equals(name)) return u;
        }
        return null;
    }

    private JSONObject login(JSONObject u, int registerFlag) throws JSONException {
        String token = "tk" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(token, u.getString("user_id"));
        long expire = System.currentTimeMillis() / 1000 + tokenSeconds;
        u.put("token_expire", expire);
        return ok(new JSONObject().put("user_id", u.getString("user_id")).put("token", token)
                .put("name", u.getString("name")).put("token_expire", expire)
                .put("login_type", String.valueOf(u.getInt("platform"))).put("platform", u.getInt("platform"))
                .put("channel", String.valueOf(u.getInt("platform"))).put("login_channel", String.valueOf(u.getInt("platform")))
                .put("bind_flag", u.has("email") || u.has("mobile") ? 1 : 0).put("register_flag", registerFlag)
                .put("app_guide_switch", appGuide).put("update_type", updateType).put("update_url", "http://127.0.0.1:" + PORT + "/page/update"));
    }

    private JSONObject newUser(String name, String password, int platform, String device) throws JSONException {
        JSONObject u = new JSONObject().put("user_id", String.valueOf(nextUser++)).put("name", name)
                .put("password", password).put("platform", platform).put("device_id", device);
        users.put(u.getString("user_id"), u);
        return u;
    }

    private JSONObject answer(String name, Map<String, String> p) throws JSONException {
        String host = "http://127.0.0.1:" + PORT + "/";
        JSONObject u;
        switch (name) {
            case "sdk/getSs":
                JSONObject sort = new JSONObject();
                for (int i = 0; i < popupOrder.size(); i++) sort.put(popupOrder.get(i) + "_order", i + 1);
                return ok(new JSONObject().put("login_mode", loginMode).put("float_flag", 1).put("policy_switch", policySwitch)
                        .put("server_url", host + "page/terms").put("backup_server_url", host + "page/service")
                        .put("cs_url", host + "page/help?game=1").put("revenue_amount", "revenue01")
                        .put("adjust_token_map", new JSONObject().put("level_up", "adj001"))
                        .put("firebase_event_map", new JSONObject().put("level_up", "level_up"))
                        .put("total_purchase_levels", new JSONArray().put("10")).put("pay_ltv_levels", new JSONArray().put("5"))
                        .put("app_key", new JSONArray()).put("popup_sort_config", sort));
            case "purchase/getProductList":
                JSONArray list = new JSONArray();
                for (String[] product : PRODUCTS) list.put(new JSONObject().put("product_id", product[0]).put("price", product[1]).put("amount", product[2]));
                return ok(list);
            case "sdk/getNameByDevice":
                String guest = guestByDevice.get(p.get("device_id"));
                return guest == null ? fail("none") : new JSONObject().put("code", 1).put("msg", "ok").put("data", guest);
            case "sdk/register":
                u = byName(p.get("name"));
                if ("4".equals(p.get("channel_id"))) {
                    if (u == null) {
                        u = newUser(p.get("name"), p.get("password"), 4, p.get("device_id"));
                        guestByDevice.put(p.get("device_id"), p.get("name"));
                        return login(u, 1);
                    }
                    return u.getString("password").equals(p.get("password")) ? login(u, 0) : fail("wrong password");
                }
                if (!String.valueOf(p.get("password")).equals(p.get("password_2"))) return fail("passwords differ");
                if (u != null) return fail("account exists");
                return login(newUser(p.get("name"), p.get("password"), 3, p.get("device_id")), 1);
            case "sdk/login":
                u = byName(p.get("name"));
                return u != null && u.getString("password").equals(p.get("password")) ? login(u, 0) : fail("wrong account or password");
            case "sdk/refreshToken":
                u = user(p);
                if (u == null || !u.getString("user_id").equals(p.get("user_id"))
                        || u.getLong("token_expire") < System.currentTimeMillis() / 1000) return fail("token invalid");
                return login(u, 0);
            case "sdk/tokensignin":
                String key = p.get("channel_id") + ":" + (p.get("user_info") != null ? new JSONObject(p.get("user_info")).optString("id") : p.get("id_token"));
                u = byName(key);
                return u == null ? login(newUser(key, p.get("password"), Integer.parseInt(p.get("channel_id")), p.get("device_id")), 1) : login(u, 0);
            case "sdk/logout":
                tokens.remove(p.get("token"));
                return ok(null);
            case "sdk/getBindState":
                u = user(p);
                if (u == null) return fail("please login");
                return ok(new JSONObject().put("email_bind", u.has("email") ? 1 : 0).put("phone_bind", u.has("mobile") ? 1 : 0)
                        .put("google_bind", u.has("bind1") ? 1 : 0).put("facebook_bind", u.has("bind2") ? 1 : 0)
                        .put("platform_bind", u.getInt("platform") == 3 ? 1 : 0));
            case "sdk/bindThirdUser":
                u = user(p);
                if (u == null) return fail("please login");
                String third = p.get("channel_id") + ":" + p.get("id_token");
                for (JSONObject other : users.values()) {
                    if (other != u && third.equals(other.optString("bind" + p.get("channel_id")))) {
                        return new JSONObject().put("code", 40057).put("msg", "already bound");
                    }
                }
                u.put("bind" + p.get("channel_id"), third);
                return login(u, 0).put("msg", "bound");
            case "sdk/bindPt":
                u = user(p);
                if (u == null) return fail("please login");
                if (byName(p.get("name")) != null) return fail("account exists");
                u.put("name", p.get("name")).put("password", p.get("password")).put("platform", 3);
                return login(u, 0);
            case "sdk/getCodeNumber":
                return ok(new JSONObject().put("list", new JSONArray().put(new JSONObject().put("code", "+82")).put(new JSONObject().put("code", "+1"))));
            case "sdk/checkAndBindMobile":
                u = user(p);
                return ok(new JSONObject().put("bind_state", u != null && p.get("mobile").equals(u.optString("mobile")) ? 1 : 0));
            case "sdk/sendMsg":
            case "user/sendEmailVcode":
                String address = p.containsKey("mobile") ? p.get("mobile") : p.get("email");
                if (address == null || address.isEmpty()) return fail("no address");
                codes.put(address, String.valueOf(100000 + codes.size() * 7919 % 900000));
                return ok(null).put("msg", "sent");
            case "sdk/bindMobile":
            case "sdk/bindEmail":
                boolean mobile = name.equals("sdk/bindMobile");
                String to = mobile ? p.get("mobile") : p.get("email");
                u = mobile || p.get("name") == null ? user(p) : byName(p.get("name"));
                if (u == null) return fail("please login");
                if (to == null || !String.valueOf(codes.get(to)).equals(p.get("vcode"))) return fail("wrong code");
                u.put(mobile ? "mobile" : "email", to);
                return ok(null);
            case "user/resetPwd":
                u = byName(p.get("name"));
                if (u == null || !u.has("email") || !String.valueOf(codes.get(u.getString("email"))).equals(p.get("verify_value"))) {
                    return fail("wrong code");
                }
                u.put("password", p.get("pwd_new"));
                return ok(null);
            case "sdk/rPCg":
                return ok(new JSONObject().put("enabled", refund ? 1 : 0).put("direct_pop", 1).put("title", "Refund notice")
                        .put("content", "Refunded purchases are taken back.").put("service_visible_flag", 1).put("customer_url", host + "page/help?game=1"));
            case "sdk/getWorkServiceUrl":
                return ok(new JSONObject().put("url", host + "page/help?game=1"));
            case "sdk/getMyRecharge":
                u = user(p);
                return ok(new JSONObject().put("total", u == null ? 0 : u.optDouble("paid_total", 0)));
            case "sdk/androidComment":
                return ok(new JSONObject().put("is_show", "1").put("pop_times", "3").put("clear", "0").put("icon_hint", "0")
                        .put("store_url", host + "page/store").put("tips", "Rate us").put("star_high_code", "HIGH-2026").put("star_low_code", "LOW-2026"));
            case "sdk/getBindMobilePopupConf":
            case "sdk/getBindEmailPopupConf":
                return ok(new JSONObject().put("show_flag", 0));
            case "sdk/levitationBall":
                return new JSONObject().put("code", 0).put("msg", "ok").put("data", new JSONObject().put("state", 1)
                        .put("user_url", host + "page/user").put("kf", host + "page/help?game=1"));
            case "Question/unReadNums":
                return ok(new JSONObject().put("num", unread));
            case "sdk/phsw":
                return ok(new JSONObject().put("status", webPay ? 1 : 0).put("path", webPay ? host + "page/pay" : ""));
            case "sdk/checkApkSwitch":
                return ok(new JSONObject().put("switch_status", 0).put("url", ""));
            case "sdk/discountPop":
                return ok(new JSONObject().put("is_show", 0));
            case "purchase/orderCheckPay":
                u = user(p);
                if (u == null) return fail("please login");
                String price = null;
                for (String[] product : PRODUCTS) if (product[0].equals(p.get("product_id"))) price = product[1];
                if (price == null) return fail("product not sold");
                String orderId = "OD" + (nextOrder++);
                JSONObject order = new JSONObject().put("order_id", orderId).put("user_id", u.getString("user_id"))
                        .put("product_id", p.get("product_id")).put("price", price).put("role_id", p.get("role_id")).put("status", "created");
                orders.put(orderId, order);
                return ok(new JSONObject().put("order_id", orderId).put("pay_token", "pt" + orderId)
                        .put("first_pay", u.has("paid_total") ? 0 : 1).put("product_price", price).put("productid", p.get("product_id")).put("is_open_ad", openAd));
            case "PlatformCoin/getSwitch":
                return orders.containsKey(p.get("order_id")) ? ok(new JSONObject().put("type", payType)) : fail("order not found");
            case "PlatformCoin/getCoinInfo":
                return ok(new JSONObject().put("coin_type", coinType));
            case "PlatformCoin/coinConfirmPop":
            case "PlatformCoin/coinGuidePop":
                return ok(new JSONObject().put("right_link", host + "page/coins").put("link_url", host + "page/coins"));
            case "PlatformCoin/coinConfirmPay":
                order = orders.get(p.get("order_id"));
                if (order == null || "paid".equals(order.getString("status"))) return fail("order not found");
                order.put("status", "paid");
                return ok(null);
            case "purchase/googlePayVerify":
                JSONObject purchase = new JSONObject(p.get("inapp_purchase_data"));
                order = orders.get(purchase.optString("obfuscatedProfileId"));
                if (order == null) return fail("order not found");
                u = users.get(order.getString("user_id"));
                if (!"paid".equals(order.getString("status"))) {
                    order.put("status", "paid").put("purchase_token", purchase.optString("purchaseToken"));
                    u.put("paid_total", u.optDouble("paid_total", 0) + order.getDouble("price")).put("paid_count", u.optInt("paid_count") + 1);
                }
                return ok(new JSONObject().put("pay_three", 0).put("pay_user_count", u.optInt("paid_count")));
            case "sdk/updateGameUserInfo":
            case "sdk/serverLogin":
                u = user(p);
                if (u == null) return fail("please login");
                u.put("role", new JSONObject().put("sid", p.get("sid")).put("role_id", p.get("role_id"))
                        .put("role_name", p.get("role_name")).put("role_level", p.get("role_level")));
                return ok(null);
            case "sdk/active":
            case "sdk/eventReport":
            case "sdk/getAndroidError":
            case "sdk/upPushData":
                return ok(null);
            case "sdk/startAd":
                order = orders.get(p.get("order_sn"));
                if (order != null && "1".equals(p.get("is_finish"))) order.put("status", "paid");
                return ok(null);
            default:
                return fail("unsupported");
        }
    }
}
