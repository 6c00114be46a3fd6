// Stand-in for the app's PHP backend (the server behind network/ApiService, paths
// /index.php?s=/Index/...): a small HTTP server that keeps users, SMS codes, addresses, orders,
// evaluations and uploads in memory and serves the wash catalogue, banners, sale activity and
// about-us text of backend/catalogue.json with the images in backend/img/.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers every ApiService call with the JSON its entity reads, choosing the call by the "s" query
 * value. Order states are the app's: 0 cancelled, 1 waiting for the shop, 2 pick-up, 3 picked up,
 * 4 on the way to the wash centre, 5 washing, 6 delivering, 7 delivered, 8 to be rated, 9 done.
 * The shop's steps 1 to 7 have no call; tests make them with setOrderState. Stored records keep
 * string values, as the JSON carries them.
 */
public class BackendServer {
    /** The port of the app's base_url setting. */
    public static final int DEFAULT_PORT = 8080;
    /** The detail field that records when an order reached each state (none for 0, 6 and 8). */
    private static final String[] STATE_TIMES = {null, "start_time", "receive_time", "takePartCompleteTime",
            "transport_time", "wash_time", null, "finish_time", null, "s_finish_time"};
    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static BackendServer running;

    private final HttpServer server;
    private final String base;
    private final JSONObject catalogue;
    private final Map<String, JSONObject> washItems = new HashMap<>();
    private final Random random = new Random();
    /** Users by phone; each code entry is {msg_id, code}, msg_id null once used. */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final TreeMap<Integer, JSONObject> addresses = new TreeMap<>();
    private final TreeMap<Integer, JSONObject> orders = new TreeMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, Object>> complaints = new ArrayList<>();
    /** One id sequence for users, addresses, orders and uploads. */
    private int seq = 1;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        InetSocketAddress at = server.getAddress();
        base = "http://" + at.getAddress().getHostAddress() + ":" + at.getPort() + "/";
        catalogue = JSON.parseObject(new String(resource("catalogue.json"), UTF_8).replace("{base}", base));
        for (Object top : catalogue.getJSONArray("classes")) {
            for (Object sub : ((JSONObject) top).getJSONArray("nodes")) {
                for (Object item : ((JSONObject) sub).getJSONArray("nodes")) {
                    washItems.put(((JSONObject) item).getString("id"), (JSONObject) item);
                }
            }
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1, or returns the one this JVM already runs. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static BackendServer ensureStarted() {
        return start(DEFAULT_PORT);
    }

    public void stop() {
        synchronized (BackendServer.class) {
            server.stop(0);
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in at " + s.base);
        Thread.currentThread().join();
    }

    // ---- what tests may read or set -------------------------------------------------------

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[1];
    }

    /** user_id, phone, password, username, information, img, sex, birthday, hobby, uid; or null. */
    public synchronized Map<String, Object> user(String phone) {
        JSONObject u = users.get(phone);
        return u == null ? null : new HashMap<>(u);
    }

    /** The user's orders, oldest first, with the orderDetails fields plus user_id, remindint, cancel_reason, assess. */
    public synchronized List<Map<String, Object>> orders(int userId) {
        return copies(orders, userId);
    }

    public synchronized List<Map<String, Object>> addresses(int userId) {
        return copies(addresses, userId);
    }

    /** user_id, title, content of each complaint. */
    public synchronized List<Map<String, Object>> complaints() {
        return new ArrayList<>(complaints);
    }

    /** The shop's side: moves an order to a state, stamping the timeline up to it. */
    public synchronized void setOrderState(int orderId, int state) {
        if (!orders.containsKey(orderId)) throw new IllegalArgumentException("no order " + orderId);
        moveTo(orders.get(orderId), state);
    }

    public synchronized void reset() {
        users.clear();
        codes.clear();
        addresses.clear();
        orders.clear();
        uploads.clear();
        complaints.clear();
    }

    private static List<Map<String, Object>> copies(Map<Integer, JSONObject> records, int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JSONObject o : records.values()) {
            if (o.getString("user_id").equals(String.valueOf(userId))) list.add(new HashMap<>(o));
        }
        return list;
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = URLConnection.guessContentTypeFromName(path);
        int status = 200;
        byte[] out = null;
        try {
            if (path.equals("/index.php")) {
                JSONObject answer = call(new Req(ex));
                out = answer == null ? null : answer.toJSONString().getBytes(UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.matches("/img/[\\w-]+\\.png")) {
                out = resource(path.substring(1));
            } else if (path.startsWith("/upload/")) {
                out = uploads.get(path.substring(8));
            } else if (path.startsWith("/page/")) {
                String body = catalogue.getJSONObject("pages").getString(path.substring(6));
                out = body == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                        + body + "</body></html>").getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            }
        } catch (RuntimeException e) { // a missing or malformed field
            status = 400;
            out = e.toString().getBytes(UTF_8);
            type = "text/plain; charset=utf-8";
        }
        if (out == null) {
            status = 404;
            out = "not found".getBytes(UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JSONObject call(Req r) {
        switch (r.get("s")) {
            case "/Index/JavaUserApi/bannerImg": return obj("msg", 1, "list", catalogue.get("banners"));
            case "/Index/Api/threeLevelClass": return obj("msg", 1, "data", catalogue.get("classes"));
            case "/Index/Activity/newActivity":
                return obj("msg", 1, "img", catalogue.getJSONObject("activity").get("img"), "url", catalogue.getJSONObject("activity").get("url"));
            case "/Index/Api/versionInfo": return obj("msg", 1, "data", obj("content", catalogue.get("about")));
            case "/Index/Api/sendCode": return sendCode(r);
            case "/Index/Api/register": return register(r);
            case "/Index/Api/login": return login(r);
            case "/Index/Api/mobileLogin": return mobileLogin(r);
            case "/Index/Api/userPasswordModifyFreeCode": return setPassword(r);
            case "/Index/Api/userPasswordModify": return resetPassword(r);
            case "/Index/Api/umengLogin": return umLogin(r);
            case "/Index/Api/bindingUm": return umBind(r);
            case "/Index/Api/registerUm": return umRegister(r);
            case "/Index/JavaUserApi/getUserInfo": return userInfo(r);
            case "/Index/JavaUserApi/changeinfo": return changeInfo(r);
            case "/Index/Api/userAvatarModify": return avatar(r);
            case "/Index/JavaUserApi/userComplain": return complain(r);
            case "/Index/Api/userAddressManageAdd": return addressAdd(r);
            case "/Index/JavaUserApi/addressList":
                return obj("msg", userById(r.get("user_id")) == null ? 0 : 1, "list", addressesOf(r.get("user_id")));
            case "/Index/JavaUserApi/addressDefaultDetails": return addressDefault(r);
            case "/Index/Api/userAddressManageDel": return addressDel(r);
            case "/Index/Api/userAddressManageSetDefault": return addressSetDefault(r);
            case "/Index/Api/onKeyPlaceAnOrder": return fastOrder(r);
            case "/Index/Api/placeAnOrder": return placeOrder(r);
            case "/Index/Api/userOrderList": return orderList(r);
            case "/Index/Api/orderDetails": return orderDetail(r);
            case "/Index/Api/Reminder": return remind(r);
            case "/Index/Api/userDeleteOrder": return deleteOrder(r);
            case "/Index/JavaUserApi/orderCancel": return cancelOrder(r);
            case "/Index/JavaUserApi/orderComplete": return completeOrder(r);
            case "/Index/JavaUserApi/orderAssessment": return assess(r);
            case "/Index/Pay/wxpayUnifiedorder": return wxPay(r);
            case "/Index/Pay/alipayGetString": return aliPay(r);
            default: return null;
        }
    }

    // ---- accounts ------------------------------------------------------------------------

    private JSONObject sendCode(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) return obj("msg", 0, "error", "手机号码格式不正确");
        String msgId = token(), code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{msgId, code});
        System.out.println("[backend] SMS code for " + phone + ": " + code + " (msg_id " + msgId + ")");
        return obj("msg", 1, "msg_id", msgId);
    }

    /** Whether code and msg_id are those last sent to the phone; a code serves once. */
    private boolean codeOk(String phone, String msgId, String code) {
        String[] c = codes.get(phone);
        if (c == null || !msgId.equals(c[0]) || !code.equals(c[1])) return false;
        c[0] = null;
        return true;
    }

    /** msg -1 bad code, 0 refused (error says why), 1 registered. */
    private JSONObject register(Req r) {
        String phone = r.get("username");
        if (r.get("password").length() < 6) return obj("msg", 0, "error", "密码至少6位");
        if (!codeOk(phone, r.get("msg_id"), r.get("code"))) return obj("msg", -1, "error", "验证码不正确");
        if (users.containsKey(phone)) return obj("msg", 0, "error", "该手机号已注册");
        newUser(phone, r.get("password"), "", "");
        return obj("msg", 1);
    }

    /** msg 1 ok, 0 wrong password, 2 unknown user. */
    private JSONObject login(Req r) {
        JSONObject u = users.get(r.get("phone"));
        if (u == null) return obj("msg", 2);
        return u.getString("password").equals(r.get("psw")) ? account(1, u) : obj("msg", 0);
    }

    /** msg 0 bad code, 2 logged in, 3 new user made with the phone as password (the app then offers to set one). */
    private JSONObject mobileLogin(Req r) {
        String phone = r.get("phone_num");
        if (!codeOk(phone, r.get("msg_id"), r.get("code"))) return obj("msg", 0, "error", "验证码不正确");
        JSONObject u = users.get(phone);
        int msg = u == null ? 3 : 2;
        if (u == null) u = newUser(phone, phone, "", "");
        return obj("msg", msg, "user_id", u.get("user_id"), "user_name", u.get("username"), "phone_num", phone, "img", u.get("img"));
    }

    /** Changes the password of user uid when "password" is the current one; msg 1 ok, 0 not. */
    private JSONObject setPassword(Req r) {
        JSONObject u = userById(r.get("uid"));
        if (u == null || !u.getString("password").equals(r.get("password")) || r.get("newpassword").length() < 6) return obj("msg", 0);
        u.put("password", r.get("newpassword"));
        return obj("msg", 1);
    }

    /** msg 1 reset, 0 unknown user, bad code or short password. */
    private JSONObject resetPassword(Req r) {
        JSONObject u = users.get(r.get("phone_num"));
        if (u == null || r.get("newpassword").length() < 6 || !codeOk(r.get("phone_num"), r.get("msg_id"), r.get("code"))) return obj("msg", 0);
        u.put("password", r.get("newpassword"));
        return obj("msg", 1);
    }

    /** msg 1 the platform uid has an account, 2 it must register or bind, 0 no uid. */
    private JSONObject umLogin(Req r) {
        if (r.get("uid").isEmpty()) return obj("msg", 0);
        JSONObject u = userByUid(r.get("uid"));
        return u == null ? obj("msg", 2) : account(1, u);
    }

    /** Binds the uid to an existing phone account after checking its password; msg 1 ok, 0 not. */
    private JSONObject umBind(Req r) {
        JSONObject u = users.get(r.get("phone_num"));
        if (r.get("uid").isEmpty() || u == null || !u.getString("password").equals(r.get("psw"))) return obj("msg", 0);
        bindUid(u, r.get("uid"));
        return account(1, u);
    }

    /** msg 1 new account bound to the uid, 2 bad code, 3 phone already registered, 0 no uid or short password. */
    private JSONObject umRegister(Req r) {
        String phone = r.get("phone");
        if (r.get("uid").isEmpty() || r.get("psw").length() < 6) return obj("msg", 0);
        if (!codeOk(phone, r.get("msg_id"), r.get("code"))) return obj("msg", 2);
        if (users.containsKey(phone)) return obj("msg", 3);
        JSONObject u = newUser(phone, r.get("psw"), r.get("nickname"), r.get("avatar"));
        bindUid(u, r.get("uid"));
        return account(1, u);
    }

    private JSONObject userInfo(Req r) {
        JSONObject u = userById(r.get("user_id"));
        if (u == null) return obj("msg", 0);
        return obj("msg", 1, "username", u.get("username"), "information", u.get("information"), "img", u.get("img"),
                "sex", u.get("sex"), "birthday", u.get("birthday"), "phone_num", u.get("phone"), "hobby", u.get("hobby"));
    }

    /** parameter "0" nickname, "1" signature, "2" birthday (yyyy-MM-dd), "3" sex; msg 1 saved, 0 not. */
    private JSONObject changeInfo(Req r) {
        JSONObject u = userById(r.get("userId"));
        String[] keys = {"username", "information", "birthday", "sex"};
        String p = r.get("parameter"), value = r.get("para_value");
        if (u == null || !p.matches("[0-3]") || (p.equals("2") && !value.matches("\\d{4}-\\d{2}-\\d{2}"))) return obj("msg", 0);
        u.put(keys[Integer.parseInt(p)], value);
        return obj("msg", 1);
    }

    private JSONObject avatar(Req r) {
        JSONObject u = userById(r.get("user_id"));
        if (u == null || r.files.isEmpty()) return obj("msg", 0);
        u.put("img", upload(r.files.get(0), r.fileNames.get(0)));
        return obj("msg", 1, "imgUrl", u.get("img"));
    }

    private JSONObject complain(Req r) {
        if (userById(r.get("user_id")) == null || r.get("content").isEmpty()) return obj("msg", 0);
        complaints.add(obj("user_id", r.get("user_id"), "title", r.get("title"), "content", r.get("content")));
        return obj("msg", 1);
    }

    private JSONObject newUser(String phone, String password, String name, String img) {
        JSONObject u = obj("user_id", String.valueOf(seq++), "phone", phone, "password", password,
                "username", name.isEmpty() ? "用户" + phone.substring(phone.length() - 4) : name, "img", img,
                "information", "", "sex", "", "birthday", "", "hobby", "", "uid", "");
        users.put(phone, u);
        return u;
    }

    private static JSONObject account(int msg, JSONObject u) {
        return obj("msg", msg, "user_id", u.get("user_id"), "username", u.get("username"), "phone", u.get("phone"), "img", u.get("img"));
    }

    private JSONObject userById(String id) {
        for (JSONObject u : users.values()) if (u.getString("user_id").equals(id)) return u;
        return null;
    }

    private JSONObject userByUid(String uid) {
        for (JSONObject u : users.values()) if (u.getString("uid").equals(uid)) return u;
        return null;
    }

    private void bindUid(JSONObject u, String uid) {
        JSONObject old = userByUid(uid);
        if (old != null) old.put("uid", "");
        u.put("uid", uid);
    }

    /** Keeps the bytes and answers the URL this server serves them at. */
    private String upload(byte[] bytes, String fileName) {
        int dot = fileName.lastIndexOf('.');
        String name = "u" + seq++ + (dot < 0 ? ".jpg" : fileName.substring(dot));
        uploads.put(name, bytes);
        return base + "upload/" + name;
    }

    // ---- addresses -----------------------------------------------------------------------

    /** The first address of a user becomes the default (state "1"). */
    private JSONObject addressAdd(Req r) {
        JSONObject u = userById(r.get("user_id"));
        String number = "-?\\d+(\\.\\d+)?";
        if (u == null || r.get("content").isEmpty() || r.get("username").isEmpty() || r.get("phone").isEmpty()
                || !r.get("lat").matches(number) || !r.get("lng").matches(number)) return obj("msg", 0);
        String id = String.valueOf(seq++);
        addresses.put(Integer.valueOf(id), obj("id", id, "user_id", u.get("user_id"), "username", r.get("username"),
                "sex", r.get("sex"), "phone", r.get("phone"), "content", r.get("content"), "lat", r.get("lat"),
                "lng", r.get("lng"), "state", addressesOf(u.getString("user_id")).isEmpty() ? "1" : "0"));
        return obj("msg", 1);
    }

    private JSONObject addressDefault(Req r) {
        for (JSONObject a : addressesOf(r.get("user_id"))) if (a.getString("state").equals("1")) return obj("msg", 1, "details", a);
        return obj("msg", 0);
    }

    /** msg 1 deleted, 2 deleted the default (the oldest remaining one becomes default), 0 no such address. */
    private JSONObject addressDel(Req r) {
        JSONObject a = addresses.remove(r.num("id"));
        if (a == null) return obj("msg", 0);
        if (!a.getString("state").equals("1")) return obj("msg", 1);
        List<JSONObject> rest = addressesOf(a.getString("user_id"));
        if (!rest.isEmpty()) rest.get(0).put("state", "1");
        return obj("msg", 2);
    }

    private JSONObject addressSetDefault(Req r) {
        JSONObject a = addresses.get(r.num("id"));
        if (a == null) return obj("msg", 0);
        for (JSONObject x : addressesOf(a.getString("user_id"))) x.put("state", x == a ? "1" : "0");
        return obj("msg", 1);
    }

    private List<JSONObject> addressesOf(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : addresses.values()) if (a.getString("user_id").equals(userId)) list.add(a);
        return list;
    }

    // ---- orders --------------------------------------------------------------------------

    /** A one-tap order has no items and no price ("") until the shop weighs it. */
    private JSONObject fastOrder(Req r) {
        JSONObject u = userById(r.get("user_id")), a = addresses.get(r.num("userAddress"));
        if (u == null || a == null || !a.get("user_id").equals(u.get("user_id")) || r.get("time").isEmpty()) return obj("msg", 0);
        return obj("msg", 1, "order_id", newOrder(a, r, new JSONArray(), ""));
    }

    /** list is the app's JSON array of {id, num}; prices come from the catalogue. */
    private JSONObject placeOrder(Req r) {
        JSONObject u = userById(r.get("uid")), a = addresses.get(r.num("addressid"));
        if (u == null || a == null || !a.get("user_id").equals(u.get("user_id"))) return obj("msg", 0, "error", "地址无效");
        if (r.get("time").isEmpty()) return obj("msg", 0, "error", "请选择时间");
        JSONArray list = JSON.parseArray(r.get("list")), items = new JSONArray();
        if (list == null || list.isEmpty()) return obj("msg", 0, "error", "未选择洗护项目");
        double total = 0;
        for (Object x : list) {
            JSONObject line = (JSONObject) x, item = washItems.get(line.getString("id"));
            int num = line.getIntValue("num");
            if (item == null || num < 1) return obj("msg", 0, "error", "无效的洗护项目：" + line);
            double price = item.getDoubleValue("price") * item.getDoubleValue("zk") * num;
            total += price;
            items.add(obj("id", item.get("id"), "name", item.get("name"), "num", String.valueOf(num), "price", money(price), "img", item.get("img")));
        }
        return obj("msg", 1, "orderid", newOrder(a, r, items, money(total)));
    }

    /** Makes an order in state 1 for the address's user; answers its id. */
    private int newOrder(JSONObject a, Req r, JSONArray items, String money) {
        int id = seq++;
        JSONObject store = catalogue.getJSONObject("store");
        JSONObject o = obj("id", String.valueOf(id), "user_id", a.get("user_id"), "state", "1", "money", money,
                "user_make_time", r.get("time"), "remark", r.get("remark"), "remind", "", "remindint", "0",
                "username", a.get("username"), "userphone", a.get("phone"), "useraddress", a.get("content"),
                "address_lat", a.get("lat"), "address_lng", a.get("lng"), "img", store.get("img"),
                "businesses_name", store.get("name"), "detailInformation", items, "cancel_reason", "");
        for (String k : STATE_TIMES) if (k != null) o.put(k, "");
        orders.put(id, o);
        moveTo(o, 1);
        return id;
    }

    private static void moveTo(JSONObject o, int state) {
        o.put("state", String.valueOf(state));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        for (int i = 1; i <= state; i++) {
            if (STATE_TIMES[i] != null && o.getString(STATE_TIMES[i]).isEmpty()) o.put(STATE_TIMES[i], now);
        }
    }

    private static int state(JSONObject o) {
        return Integer.parseInt(o.getString("state"));
    }

    /** type 1 ongoing (states 1-7), 2 finished (0, 8, 9); newest first, pages of 10 from 1. */
    private JSONObject orderList(Req r) {
        String user = String.valueOf(r.num("userId"));
        int type = r.num("type"), page = r.num("page"), n = 0;
        if ((type != 1 && type != 2) || page < 1) return obj("msg", 0);
        JSONArray list = new JSONArray();
        for (JSONObject o : orders.descendingMap().values()) {
            boolean ongoing = state(o) >= 1 && state(o) <= 7;
            if (o.getString("user_id").equals(user) && ongoing == (type == 1) && n++ >= (page - 1) * 10 && list.size() < 10) {
                list.add(listItem(o));
            }
        }
        return obj("msg", 1, "list", list);
    }

    private JSONObject listItem(JSONObject o) {
        JSONArray images = new JSONArray(), wash = new JSONArray();
        for (Object x : o.getJSONArray("detailInformation")) {
            JSONObject item = (JSONObject) x;
            images.add(item.get("img"));
            wash.add(obj("washType", item.get("name"), "washNum", item.get("num")));
        }
        if (images.isEmpty()) images.add(catalogue.get("oneTapImg"));
        return obj("id", o.get("id"), "state", o.get("state"), "clothImg", images, "washInfoList", wash,
                "start_time", o.get("start_time"), "shop_name", o.get("businesses_name"), "price", o.get("money"),
                "remindint", o.get("remindint"));
    }

    private JSONObject orderDetail(Req r) {
        JSONObject o = orders.get(r.num("id"));
        return o == null ? obj("msg", 0, "error", "订单不存在") : obj("msg", 1, "data", o);
    }

    /** Only while picking up (2) or delivering (6), once per order; msg 1 ok, 0 not. */
    private JSONObject remind(Req r) {
        JSONObject o = orders.get(r.num("order_id"));
        if (o == null || (state(o) != 2 && state(o) != 6) || !o.getString("remindint").equals("0")) return obj("msg", 0);
        o.put("remindint", "1");
        o.put("remind", "用户已催单（" + new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date()) + "）");
        return obj("msg", 1);
    }

    /** Only cancelled (0) or done (9) orders; msg 1 deleted, 0 not. */
    private JSONObject deleteOrder(Req r) {
        JSONObject o = orders.get(r.num("id"));
        if (o == null || (state(o) != 0 && state(o) != 9)) return obj("msg", 0);
        orders.remove(r.num("id"));
        return obj("msg", 1);
    }

    /** msg 0 cancelled (only while waiting for the shop), 1 the shop has taken it, 2 with error otherwise. */
    private JSONObject cancelOrder(Req r) {
        JSONObject o = orders.get(r.num("orderId"));
        if (o == null || !o.getString("user_id").equals(r.get("userId"))) return obj("msg", 2, "error", "订单不存在");
        if (state(o) == 0) return obj("msg", 2, "error", "订单已取消");
        if (state(o) != 1) return obj("msg", 1, "error", "商家已接单，无法取消订单");
        o.put("cancel_reason", r.get("cancel_reason"));
        moveTo(o, 0);
        return obj("msg", 0);
    }

    /** Confirms receipt of a delivered (7) order, which then waits for rating (8); msg 1 ok, 0 not. */
    private JSONObject completeOrder(Req r) {
        JSONObject o = orders.get(r.num("orderId"));
        if (o == null || !o.getString("user_id").equals(r.get("userId")) || state(o) != 7) return obj("msg", 0);
        moveTo(o, 8);
        return obj("msg", 1);
    }

    /** Rates an order in state 8 with score 1-5; stores photos, tags, text and score as "assess" and moves it to 9. */
    private JSONObject assess(Req r) {
        JSONObject o = orders.get(r.num("orderId"));
        int score = r.num("score");
        if (o == null || !o.getString("user_id").equals(r.get("user_id")) || state(o) != 8 || score < 1 || score > 5) return obj("msg", 0);
        JSONArray images = new JSONArray();
        for (int i = 0; i < r.files.size(); i++) images.add(upload(r.files.get(i), r.fileNames.get(i)));
        o.put("assess", obj("score", score, "tags", r.get("tags"), "content", r.get("assess_con"), "images", images));
        moveTo(o, 9);
        return obj("msg", 1);
    }

    // ---- payments (parameters only; no money moves) --------------------------------------

    private JSONObject payable(String orderId) {
        JSONObject o = orderId.matches("\\d{1,9}") ? orders.get(Integer.valueOf(orderId)) : null;
        return o == null || state(o) == 0 ? null : o;
    }

    /**
     * appid and partnerid are fixed strings, and sign is the uppercase MD5 of the sorted fields
     * alone; WeChat Pay's own signing appends the merchant key before hashing.
     */
    private JSONObject wxPay(Req r) {
        if (payable(r.get("out_trade_no")) == null) return obj("msg", 0, "error", "订单不存在或已取消");
        TreeMap<String, Object> d = new TreeMap<>();
        d.put("appid", "WECHAT_APP_ID");
        d.put("partnerid", "1900000109");
        d.put("prepayid", "wx" + token());
        d.put("package", "Sign=WXPay");
        d.put("noncestr", token());
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("sign", md5(join(d, false)));
        return obj("msg", 1, "data", d);
    }

    /**
     * sign_type is MD5 over the unencoded sorted fields, while Alipay's alipay.trade.app.pay takes
     * RSA or RSA2 signatures.
     */
    private JSONObject aliPay(Req r) {
        if (payable(r.get("out_trade_no")) == null) return obj("msg", 0, "error", "订单不存在或已取消");
        TreeMap<String, Object> p = new TreeMap<>();
        p.put("app_id", "ALIPAY_APP_ID");
        p.put("biz_content", obj("out_trade_no", r.get("out_trade_no"), "total_amount", r.get("total_amount"),
                "subject", r.get("subject"), "body", r.get("body"), "product_code", "QUICK_MSECURITY_PAY").toJSONString());
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "MD5");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        p.put("version", "1.0");
        return obj("msg", 1, "data", join(p, true) + "&sign=" + md5(join(p, false)));
    }

    private static String join(Map<String, Object> m, boolean encode) {
        StringBuilder b = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : m.entrySet()) {
                String v = String.valueOf(e.getValue());
                b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode ? URLEncoder.encode(v, "UTF-8") : v);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.toString();
    }

    private static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small helpers -------------------------------------------------------------------

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * One request's fields (query and url-encoded or multipart body) and uploaded files. Text parts
     * of a multipart body come JSON-encoded by the app's converter (a String as "text") and are
     * decoded.
     */
    private static class Req {
        final Map<String, String> fields = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        final List<String> fileNames = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(new String(body, ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseForm(new String(body, UTF_8));
            }
        }

        String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key) {
            return Integer.parseInt(get(key));
        }

        private void parseForm(String form) throws IOException {
            if (form == null) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** The body is read as ISO-8859-1, which keeps every byte, so files come back unchanged. */
        private void parseMultipart(String body, String boundary) {
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.endsWith("\r\n")) continue;
                String headers = part.substring(0, head), data = part.substring(head + 4, part.length() - 2);
                Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers);
                if (file.find()) {
                    files.add(data.getBytes(ISO_8859_1));
                    fileNames.add(file.group(1));
                } else if (name.find()) {
                    String text = new String(data.getBytes(ISO_8859_1), UTF_8);
                    fields.put(name.group(1), text.startsWith("\"") ? (String) JSON.parse(text) : text);
                }
            }
        }
    }
}
