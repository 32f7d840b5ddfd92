/*
 * Stand-in for the app's own API server, which cannot be had: a small HTTP server on this
 * machine's loopback that serves the twenty endpoints of LVNApi with the reply envelope the client
 * parses ({"error", "timestamp", "data"}). It keeps devices, sessions, users, notes, zepoints,
 * missions and transactions in memory, and serves lottery, currency, horoscope and zodiac data from
 * the JSON files under the class path folder "stub-server/". Times are epoch seconds, except the
 * note sync points, which are milliseconds like the notes' own dates.
 */
package com.valteno.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalApiServer {

    /**
     * Lifetime of an access token, in seconds.
     */
    private static final long TOKEN_TTL = 3600;

    private final HttpServer server;
    private final Gson gson = new Gson();

    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();

    private static class Device {
        String code;
        String pubId;
        String status = "verified";
        String userId;
        /**
         * The user last signed in here, kept after a logout, so a sign-in by another one is "changed".
         */
        String lastUserId;
        String firebaseToken;
    }

    private static class Session {
        String token;
        String refreshToken;
        long exp;
        String deviceCode;
    }

    private static class User {
        String key;
        String pubId;
        String name;
        String avatar = "";
        int zepoint;
        String status = "active";
        double vipFrom;
        double vipTo;
        double createdAt;
        long noteSyncedAt;
        final Map<Long, JsonObject> notes = new HashMap<>();
        final Map<String, Integer> missionDays = new HashMap<>();
        final List<JsonObject> transactions = new ArrayList<>();
    }

    /**
     * An error reply: the HTTP status is the first three digits of the code.
     */
    private static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private LocalApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts on the loopback address; port 0 takes any free port.
     */
    public static LocalApiServer start(int port) throws IOException {
        LocalApiServer s = new LocalApiServer(port);
        s.server.start();
        return s;
    }

    /**
     * The address to point the app at (ends with "/").
     */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Lets every access token run out, as happens when the app stays closed for a while.
     */
    public synchronized void expireTokens() {
        for (Session session : sessions.values()) session.exp = now() - 1;
    }

    /**
     * The push token that the device with this code sent last, or null.
     */
    public synchronized String getFirebaseToken(String deviceCode) {
        Device device = devices.get(deviceCode);
        return device == null ? null : device.firebaseToken;
    }

    public int countRequests(String path) {
        AtomicInteger n = requestCounts.get(path);
        return n == null ? 0 : n.get();
    }

    //<editor-fold desc="HTTP">

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        requestCounts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            JsonElement data;
            synchronized (this) {
                data = route(path, ex);
            }
            reply.add("error", JsonNull.INSTANCE);
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (ApiError e) {
            status = e.code / 1000;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            error.addProperty("description", e.getMessage());
            reply.add("error", error);
            reply.add("data", JsonNull.INSTANCE);
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", 500000);
            error.addProperty("message", String.valueOf(e));
            reply.add("error", error);
            reply.add("data", JsonNull.INSTANCE);
        }
        reply.addProperty("timestamp", System.currentTimeMillis() / 1000.0);
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, HttpExchange ex) throws Exception {
        switch (path) {
            case "activate":
                return activate(ex);
            case "auth":
                return auth(ex);
            case "login":
                return init(session(ex), null, "login");
            case "fir-auth":
                return firAuth(ex);
            case "logout":
                return logout(ex);
            case "delete-account":
                return deleteAccount(ex);
            case "note-list":
                return noteList(ex);
            case "add-notes":
                return addNotes(ex);
            case "delete-note":
                return deleteNote(ex);
            case "feedback":
                return feedback(ex);
            case "device-token":
                return deviceToken(ex);
            case "horo-daily":
                session(ex);
                return daily("horoscope.json", "contents");
            case "zodiac-daily":
                session(ex);
                return daily("zodiac.json", "items");
            case "currency":
                session(ex);
                return readData("currency.json");
            case "lottery":
                return lottery(ex);
            case "vip-skus":
                session(ex);
                return readData("vip_skus.json").getAsJsonArray("skus");
            case "vip-purchase":
                return vipPurchase(ex);
            case "mission-list":
                return missionList(ex);
            case "mission-completed":
                return missionCompleted(ex);
            case "transaction-history":
                return transactions(ex);
            default:
                throw new ApiError(404000, "Không có đường dẫn " + path);
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            String text = bytes.toString("UTF-8");
            if (text.trim().isEmpty()) return new JsonObject();
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return params;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String header(HttpExchange ex, String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null || value.isEmpty() ? null : value;
    }

    private static String bearer(HttpExchange ex) {
        String value = header(ex, "Authorization");
        if (value == null) return null;
        return value.startsWith("Bearer ") ? value.substring(7) : value;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int todayKey() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    private JsonObject readData(String name) throws IOException {
        InputStream in = LocalApiServer.class.getResourceAsStream("/stub-server/" + name);
        if (in == null) throw new IOException("missing data file " + name);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    //</editor-fold>

    //<editor-fold desc="Sessions and devices">

    private JsonObject issueToken(Device device) {
        Session session = new Session();
        session.token = UUID.randomUUID().toString();
        session.refreshToken = UUID.randomUUID().toString();
        session.exp = now() + TOKEN_TTL;
        session.deviceCode = device.code;
        sessions.put(session.token, session);
        JsonObject token = new JsonObject();
        token.addProperty("token", session.token);
        token.addProperty("ref_token", session.refreshToken);
        token.addProperty("exp", session.exp);
        return token;
    }

    /**
     * Registers the device: a device without a code of its own yet (it sends the client key in
     * its place) gets a new one.
     */
    private JsonElement activate(HttpExchange ex) throws Exception {
        String clientKey = header(ex, "Client-Key");
        if (clientKey == null) throw new ApiError(401001, "Thiếu khóa ứng dụng");
        String code = string(body(ex), "device_cd");
        if (code == null || code.equals(clientKey)) {
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
        }
        Device device = devices.get(code);
        if (device == null) {
            device = new Device();
            device.code = code;
            device.pubId = "D" + (devices.size() + 1);
            devices.put(code, device);
        }
        return issueToken(device);
    }

    /**
     * Renews the token. Without a Refresh-Token header the access token alone is enough; a
     * refresh token that does not belong to it is refused with 401012, a token the server never
     * issued with 404001.
     */
    private JsonElement auth(HttpExchange ex) throws ApiError {
        String token = bearer(ex);
        if (token == null) throw new ApiError(401011, "Phiên làm việc không hợp lệ");
        Session session = sessions.get(token);
        if (session == null || !devices.containsKey(session.deviceCode)) {
            throw new ApiError(404001, "Thiết bị không tồn tại");
        }
        String refresh = header(ex, "Refresh-Token");
        if (refresh != null && !refresh.equals(session.refreshToken)) {
            throw new ApiError(401012, "Mã làm mới không hợp lệ");
        }
        sessions.remove(token);
        return issueToken(devices.get(session.deviceCode));
    }

    private Session session(HttpExchange ex) throws ApiError {
        String token = bearer(ex);
        Session session = token == null ? null : sessions.get(token);
        if (session == null) throw new ApiError(401011, "Phiên làm việc không hợp lệ");
        if (session.exp <= now()) throw new ApiError(401010, "Phiên làm việc đã hết hạn");
        return session;
    }

    private Device device(Session session) {
        return devices.get(session.deviceCode);
    }

    private User user(HttpExchange ex) throws ApiError {
        Device device = device(session(ex));
        User user = device.userId == null ? null : users.get(device.userId);
        if (user == null) throw new ApiError(403001, "Bạn cần đăng nhập để dùng tính năng này");
        return user;
    }

    private JsonObject deviceJson(Device device) {
        JsonObject o = new JsonObject();
        o.addProperty("pub_id", device.pubId);
        o.addProperty("device_cd", device.code);
        o.addProperty("status", device.status);
        return o;
    }

    private JsonObject userJson(User user, String loginType) {
        JsonObject o = new JsonObject();
        o.addProperty("pub_id", user.pubId);
        o.addProperty("name", user.name);
        o.addProperty("avatar", user.avatar);
        o.addProperty("zepoint", user.zepoint);
        o.addProperty("status", user.status);
        if (loginType != null) o.addProperty("login_type", loginType);
        o.addProperty("vip_from", user.vipFrom);
        o.addProperty("vip_to", user.vipTo);
        o.addProperty("created_at", user.createdAt);
        o.addProperty("note_synced_at", user.noteSyncedAt);
        return o;
    }

    /**
     * The start-up payload: device, the linked user (if any) and messages.
     */
    private JsonObject init(Session session, String message, String loginType) {
        Device device = device(session);
        User user = device.userId == null ? null : users.get(device.userId);
        JsonObject o = new JsonObject();
        o.add("device", deviceJson(device));
        o.add("force_update", JsonNull.INSTANCE);
        JsonArray messages = new JsonArray();
        if (message != null) messages.add(message);
        o.add("success_messages", messages);
        o.add("user", user == null ? JsonNull.INSTANCE : userJson(user, loginType));
        o.add("messages", new JsonArray());
        o.add("campaigns", new JsonArray());
        return o;
    }

    /**
     * Who an identity token names: the subject ("sub") of a JWT's payload, else the token itself.
     */
    private static String subject(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) return idToken;
        try {
            JsonObject payload = JsonParser.parseString(new String(
                    java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String sub = string(payload, "sub");
            return sub == null ? idToken : sub;
        } catch (RuntimeException e) {
            return idToken;
        }
    }

    /**
     * Signs the device in with an identity token: the account is found by provider and the
     * token's subject (a new token is issued at every sign-in), or made new.
     */
    private JsonElement firAuth(HttpExchange ex) throws Exception {
        Session session = session(ex);
        JsonObject body = body(ex);
        String provider = string(body, "provider_id");
        String idToken = string(body, "id_token");
        if (idToken == null) throw new ApiError(400001, "Thiếu thông tin đăng nhập");
        String key = provider + ":" + subject(idToken);
        User user = null;
        for (User u : users.values()) {
            if (key.equals(u.key)) user = u;
        }
        String loginType = "login";
        if (user == null) {
            user = new User();
            user.key = key;
            user.pubId = "U" + (users.size() + 1) + UUID.randomUUID().toString().substring(0, 4).toUpperCase();
            user.name = "Thành viên " + user.pubId;
            user.createdAt = now();
            users.put(user.pubId, user);
            loginType = "new";
        }
        Device device = device(session);
        if (device.lastUserId != null && !device.lastUserId.equals(user.pubId) && "login".equals(loginType)) {
            loginType = "changed";
        }
        device.userId = user.pubId;
        device.lastUserId = user.pubId;
        device.status = "verified";
        return init(session, "Đăng nhập thành công", loginType);
    }

    private JsonElement logout(HttpExchange ex) throws ApiError {
        Device device = device(session(ex));
        device.userId = null;
        device.status = "user_logout";
        JsonObject o = new JsonObject();
        o.add("device", deviceJson(device));
        o.addProperty("success_message", "Bạn đã đăng xuất");
        return o;
    }

    private JsonElement deleteAccount(HttpExchange ex) throws ApiError {
        User user = user(ex);
        Device current = device(session(ex));
        users.remove(user.pubId);
        for (Device device : devices.values()) {
            if (user.pubId.equals(device.userId)) {
                device.userId = null;
                device.status = "user_deleted";
            }
        }
        JsonObject o = new JsonObject();
        o.add("device", deviceJson(current));
        o.addProperty("success_message", "Tài khoản đã được xóa");
        return o;
    }

    private JsonElement deviceToken(HttpExchange ex) throws Exception {
        Device device = device(session(ex));
        device.firebaseToken = string(body(ex), "firebase_token_cd");
        return null;
    }

    private JsonElement feedback(HttpExchange ex) throws Exception {
        session(ex);
        JsonObject body = body(ex);
        int star = body.has("star") ? body.get("star").getAsInt() : 0;
        String content = string(body, "content");
        if (star < 1 || star > 5) throw new ApiError(400002, "Số sao không hợp lệ");
        if (content != null && content.length() > 500) throw new ApiError(400003, "Nội dung quá dài");
        feedback.add(body);
        return null;
    }

    //</editor-fold>

    //<editor-fold desc="Notes">

    private JsonElement noteList(HttpExchange ex) throws ApiError {
        User user = user(ex);
        String since = query(ex).get("synced_at");
        long after = since == null ? Long.MIN_VALUE : Long.parseLong(since);
        JsonArray notes = new JsonArray();
        for (JsonObject note : user.notes.values()) {
            if (note.get("synced_at").getAsLong() > after) notes.add(note);
        }
        JsonObject o = new JsonObject();
        o.addProperty("synced_at", System.currentTimeMillis());
        o.add("notes", notes);
        return o;
    }

    private JsonElement addNotes(HttpExchange ex) throws Exception {
        User user = user(ex);
        JsonObject body = body(ex);
        long syncedAt = System.currentTimeMillis();
        if (body.has("notes") && body.get("notes").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("notes")) {
                JsonObject note = e.getAsJsonObject().deepCopy();
                if (!note.has("created_date")) throw new ApiError(400010, "Ghi chú thiếu ngày tạo");
                note.addProperty("synced_at", syncedAt);
                user.notes.put(note.get("created_date").getAsLong(), note);
            }
        }
        user.noteSyncedAt = syncedAt;
        JsonObject o = new JsonObject();
        o.addProperty("synced_at", syncedAt);
        return o;
    }

    private JsonElement deleteNote(HttpExchange ex) throws Exception {
        User user = user(ex);
        JsonObject body = body(ex);
        if (!body.has("client_created_date")) throw new ApiError(400010, "Ghi chú thiếu ngày tạo");
        user.notes.remove(body.get("client_created_date").getAsLong());
        long syncedAt = System.currentTimeMillis();
        user.noteSyncedAt = syncedAt;
        JsonObject o = new JsonObject();
        o.addProperty("synced_at", syncedAt);
        return o;
    }

    //</editor-fold>

    //<editor-fold desc="Content">

    /**
     * The day's entry of a file holding several days (chosen by the day of the year).
     */
    private JsonElement daily(String file, String listKey) throws IOException {
        JsonArray days = readData(file).getAsJsonArray("days");
        int dayOfYear = (int) ((System.currentTimeMillis() / 86400000L) % days.size());
        JsonObject o = new JsonObject();
        o.add(listKey, days.get(dayOfYear).getAsJsonArray());
        return o;
    }

    /**
     * The results drawn on the asked day, else the latest results before it.
     */
    private JsonElement lottery(HttpExchange ex) throws Exception {
        session(ex);
        Map<String, String> q = query(ex);
        int asked = todayKey();
        if (q.containsKey("year") && q.containsKey("month") && q.containsKey("day")) {
            asked = Integer.parseInt(q.get("year")) * 10000 + Integer.parseInt(q.get("month")) * 100
                    + Integer.parseInt(q.get("day"));
        }
        JsonObject best = null;
        for (JsonElement e : readData("lottery.json").getAsJsonArray("draws")) {
            JsonObject draw = e.getAsJsonObject();
            int date = draw.get("date").getAsInt();
            if (date <= asked && (best == null || date > best.get("date").getAsInt())) best = draw;
        }
        JsonObject o = new JsonObject();
        o.add("lotteries", best == null ? new JsonArray() : best.getAsJsonArray("lotteries"));
        return o;
    }

    //</editor-fold>

    //<editor-fold desc="Zepoint, VIP and missions">

    private void addTransaction(User user, String title, String type, int amount, String currency, String operator) {
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("type", type);
        t.addProperty("amount", amount);
        t.addProperty("currency", currency);
        t.addProperty("operator", operator);
        t.addProperty("created_at", System.currentTimeMillis() / 1000.0);
        t.addProperty("icon_url", "");
        user.transactions.add(0, t);
    }

    /**
     * Extends VIP by the product's days: a "vip_zepoint" product is paid with zepoints here, a
     * "vip_purchase" product was paid in the store.
     */
    private JsonElement vipPurchase(HttpExchange ex) throws Exception {
        User user = user(ex);
        String sku = string(body(ex), "sku");
        JsonObject product = null;
        for (JsonElement e : readData("vip_skus.json").getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) product = e.getAsJsonObject();
        }
        if (product == null) throw new ApiError(404010, "Gói VIP không tồn tại");
        int price = (int) product.get("price").getAsFloat();
        String type = product.get("type").getAsString();
        if ("vip_zepoint".equals(type)) {
            if (user.zepoint < price) throw new ApiError(400020, "Bạn không đủ ZePoint để đổi gói này");
            user.zepoint -= price;
            addTransaction(user, product.get("title").getAsString(), type, price, "zepoint", "subtract");
        } else {
            addTransaction(user, product.get("title").getAsString(), type, price, "VND", "subtract");
        }
        double start = Math.max(now(), user.vipTo);
        if (user.vipTo < now()) user.vipFrom = now();
        user.vipTo = start + product.get("days").getAsLong() * 86400L;
        JsonObject o = new JsonObject();
        o.addProperty("success_message", "Nâng cấp VIP thành công");
        o.add("user", userJson(user, "login"));
        return o;
    }

    private JsonElement missionList(HttpExchange ex) throws Exception {
        User user = user(ex);
        JsonArray list = new JsonArray();
        for (JsonElement e : readData("missions.json").getAsJsonArray("missions")) {
            JsonObject mission = e.getAsJsonObject().deepCopy();
            Integer day = user.missionDays.get(mission.get("sku").getAsString());
            mission.addProperty("is_completed", day != null && day == todayKey());
            list.add(mission);
        }
        return list;
    }

    /**
     * A mission pays its gift once a day.
     */
    private JsonElement missionCompleted(HttpExchange ex) throws Exception {
        User user = user(ex);
        String sku = string(body(ex), "sku");
        JsonObject mission = null;
        for (JsonElement e : readData("missions.json").getAsJsonArray("missions")) {
            if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) mission = e.getAsJsonObject();
        }
        if (mission == null) throw new ApiError(404020, "Nhiệm vụ không tồn tại");
        Integer day = user.missionDays.get(sku);
        String message = null;
        if (day == null || day != todayKey()) {
            int gift = mission.get("gift").getAsInt();
            user.missionDays.put(sku, todayKey());
            user.zepoint += gift;
            addTransaction(user, mission.get("title").getAsString(), "mission", gift, "zepoint", "add");
            message = "Bạn nhận được " + gift + " ZePoint";
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_completed", true);
        o.addProperty("success_message", message);
        o.add("type", mission.get("type"));
        o.add("call_action", mission.get("call_action"));
        o.add("action", mission.get("action"));
        o.addProperty("sku", sku);
        o.addProperty("zepoint", user.zepoint);
        return o;
    }

    private JsonElement transactions(HttpExchange ex) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject t : user(ex).transactions) list.add(t);
        return list;
    }

    //</editor-fold>
}
