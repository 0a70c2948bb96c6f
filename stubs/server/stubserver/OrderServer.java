// Stand-in for the order service (orders.example) and the update service (updates.example), which cannot be had:
// an in-process HTTP server that the app reaches through the JVM proxy settings. It keeps users, partners, orders,
// messages, SMS codes and service types in memory, loaded from server-seed.json, and prints each SMS code it
// "sends" (the user's phone).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OrderServer {
    private static final int PAGE_SIZE = 10;
    private static final String[] USER_FIELDS = {"realName", "compName", "compTel", "address", "busiScope"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Set<String>> partners = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> created = new HashMap<>();
    private JsonArray serviceTypes;
    private int nextId = 1000;
    private int newestVersion = 1;
    private int force;
    private File updateFile;
    private boolean updateServiceFailing;
    private HttpServer http;

    /** Starts the server on a free loopback port and points the JVM's HTTP proxy settings at it. */
    public static OrderServer startAsProxy() throws IOException {
        OrderServer server = new OrderServer();
        server.load();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/mystore/", server::handle);
        server.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The version the update service offers, whether it is forced, and the file it serves for download. */
    public synchronized void offerUpdate(int version, boolean forced, File apk) {
        newestVersion = version;
        force = forced ? 1 : 0;
        updateFile = apk;
    }

    /** Makes the update service answer every version query with an error, or stop doing so. */
    public synchronized void failUpdateService(boolean failing) {
        updateServiceFailing = failing;
    }

    public synchronized String smsCode(String mobile, int type) {
        return smsCodes.get(mobile + "|" + type);
    }

    public synchronized JsonObject order(String id) {
        return find(orders, id);
    }

    public synchronized List<JsonObject> messagesOf(String account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            if (account.equals(str(m, "sysAccount")) && !m.has("deleted")) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (mobile.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    public synchronized Set<String> partnersOf(String userId) {
        return new LinkedHashSet<>(partners.getOrDefault(userId, new LinkedHashSet<>()));
    }

    /** Adds count people, as sign-ups would, and binds each of them to the company as a partner. */
    public synchronized void bindNewPartners(String compId, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject user = new JsonObject();
            String id = String.valueOf(nextId++);
            user.addProperty("id", id);
            user.addProperty("mobile", "1390000" + id);
            user.addProperty("realName", "合作人" + id);
            users.put(id, user);
            partners.computeIfAbsent(compId, k -> new LinkedHashSet<>()).add(id);
        }
    }

    private void load() throws IOException {
        JsonObject seed;
        try (InputStream in = OrderServer.class.getResourceAsStream("/server-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        serviceTypes = seed.getAsJsonArray("serviceTypes");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("partners").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                partners.computeIfAbsent(e.getKey(), k -> new LinkedHashSet<>()).add(id.getAsString());
            }
        }
        long now = System.currentTimeMillis();
        for (String list : new String[]{"orders", "messages"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                long at = now - TimeUnit.MINUTES.toMillis(item.remove("ageMinutes").getAsLong());
                created.put(list + str(item, "id"), at);
                item.addProperty("createDt", format(at));
                if (item.has("expectInHours")) {
                    item.addProperty("expectDt", format(at + TimeUnit.HOURS.toMillis(item.remove("expectInHours").getAsLong())));
                }
                (list.equals("orders") ? orders : messages).add(item);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream body = exchange.getRequestBody()) {
            parse(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath().substring("/mystore/".length());
        if (path.equals("version/download")) {
            download(exchange);
            return;
        }
        JsonObject answer;
        synchronized (this) {
            try {
                answer = ok(route(path, params));
            } catch (Refusal refusal) {
                answer = new JsonObject();
                answer.addProperty("code", refusal.code);
                answer.addProperty("message", refusal.getMessage());
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, Map<String, String> p) {
        switch (path) {
            case "compUser/login": return login(p);
            case "sms/send": return sendSms(p.get("userNo"), p.get("type"));
            case "compUser/addCompUser": return addUser(p);
            case "compUser/qryCompUserById": return without(user(p.get("compId")), "password");
            case "compUser/updateCompUser": return updateUser(p);
            case "compUser/updatePassword": return updatePassword(p);
            case "hmOrder/qryHmOrder": return queryOrders(p);
            case "hmOrder/acceptCompStatus": return acceptStatus(p);
            case "serviceType/qryServiceType": return serviceTypes;
            case "push/qryPushMsg": return page(messagesOf(need(p, "sysAccount")), p.get("pageNo"), m -> without(m, "sysAccount"));
            case "push/qryCountNoRead": return countUnread(need(p, "sysAccount"));
            case "push/updateOrDeletePushMsg": return updateMessage(p);
            case "compUser/qryCompPartner": return boundPartners(p);
            case "compUser/qryCompUserPartner": return candidates(p);
            case "compUser/bingCompPartner": return bind(p);
            case "compUser/deleteCompPartner": return unbind(p);
            case "version/getVersion": return version();
            default: throw new Refusal(404, "未知的接口: " + path);
        }
    }

    private JsonElement login(Map<String, String> p) {
        JsonObject user = userByMobile(need(p, "mobile"));
        if (user == null || !str(user, "password").equals(p.get("password"))) {
            throw new Refusal(1, "手机号或密码错误");
        }
        user.addProperty("deviceId", p.get("deviceId"));
        return without(user, "password");
    }

    private JsonElement sendSms(String mobile, String type) {
        if (mobile == null || mobile.isEmpty()) {
            throw new Refusal(1, "手机号不能为空");
        }
        if ("2".equals(type) && userByMobile(mobile) != null) {
            throw new Refusal(2, "该手机号已注册");
        }
        if ("3".equals(type) && userByMobile(mobile) == null) {
            throw new Refusal(3, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + type, code);
        System.out.println("SMS to " + mobile + " (type " + type + "): verification code " + code);
        return gson.toJsonTree("验证码已发送");
    }

    private void checkCode(String mobile, int type, String code) {
        String sent = smsCodes.get(mobile + "|" + type);
        if (sent == null || !sent.equals(code)) {
            throw new Refusal(4, "验证码错误");
        }
        smsCodes.remove(mobile + "|" + type);
    }

    private JsonElement addUser(Map<String, String> p) {
        JsonObject user = JsonParser.parseString(need(p, "params")).getAsJsonObject();
        String mobile = str(user, "mobile");
        if (userByMobile(mobile) != null) {
            throw new Refusal(2, "该手机号已注册");
        }
        checkCode(mobile, 2, p.get("code"));
        String id = String.valueOf(nextId++);
        user.addProperty("id", id);
        users.put(id, user);
        return without(user, "password");
    }

    private JsonElement updateUser(Map<String, String> p) {
        JsonObject changes = JsonParser.parseString(need(p, "params")).getAsJsonObject();
        JsonObject user = user(str(changes, "id"));
        for (String field : USER_FIELDS) {
            if (changes.has(field) && !changes.get(field).isJsonNull()) {
                user.add(field, changes.get(field));
            }
        }
        return without(user, "password");
    }

    private JsonElement updatePassword(Map<String, String> p) {
        JsonObject user = userByMobile(need(p, "mobile"));
        if (user == null) {
            throw new Refusal(3, "该手机号未注册");
        }
        checkCode(p.get("mobile"), 3, p.get("code"));
        user.addProperty("password", need(p, "password"));
        return gson.toJsonTree("密码已修改");
    }

    private JsonElement queryOrders(Map<String, String> p) {
        String compId = need(p, "compId");
        String serviceCode = p.getOrDefault("serviceCode", "");
        long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(
                "day".equals(p.get("queryType")) ? 1 : "week".equals(p.get("queryType")) ? 7 : "month".equals(p.get("queryType")) ? 30 : 36500);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            boolean mine = compId.equals(str(o, "compId")) || (o.has("forwardedBy") && o.getAsJsonArray("forwardedBy").contains(gson.toJsonTree(compId)));
            if (mine && (serviceCode.isEmpty() || serviceCode.equals(str(o, "serviceCode"))) && created.get("orders" + str(o, "id")) >= since) {
                list.add(o);
            }
        }
        return page(list, p.get("pageNo"), o -> o);
    }

    private JsonElement acceptStatus(Map<String, String> p) {
        JsonObject order = find(orders, need(p, "orderId"));
        if (order == null) {
            throw new Refusal(5, "订单不存在");
        }
        int status = Integer.parseInt(need(p, "compStatus"));
        if (status == 4 && p.containsKey("fromCompId")) {
            JsonObject partner = user(p.get("fromCompId"));
            JsonObject from = user(str(order, "compId"));
            JsonArray forwardedBy = order.has("forwardedBy") ? order.getAsJsonArray("forwardedBy") : new JsonArray();
            forwardedBy.add(str(from, "id"));
            order.add("forwardedBy", forwardedBy);
            order.addProperty("compId", str(partner, "id"));
            String fromName = str(from, "compName").isEmpty() ? str(from, "realName") : str(from, "compName");
            order.addProperty("accountName", fromName);
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(nextId++));
            message.addProperty("sysAccount", str(partner, "id"));
            message.addProperty("pushTitle", "转派订单");
            message.addProperty("pushContent", fromName + " 转派给您订单 " + str(order, "orderNo"));
            message.addProperty("createDt", format(System.currentTimeMillis()));
            message.addProperty("status", 0);
            created.put("messages" + str(message, "id"), System.currentTimeMillis());
            messages.add(message);
        }
        order.addProperty("compStatus", status);
        if (p.containsKey("orderTotal")) {
            order.addProperty("orderTotal", Double.parseDouble(p.get("orderTotal")));
            order.addProperty("orderStatus", 7);
        }
        return gson.toJsonTree("操作成功");
    }

    private JsonElement countUnread(String account) {
        int unread = 0;
        for (JsonObject m : messagesOf(account)) {
            if (m.get("status").getAsInt() != 6) {
                unread++;
            }
        }
        return gson.toJsonTree(unread);
    }

    private JsonElement updateMessage(Map<String, String> p) {
        JsonObject message = find(messages, need(p, "id"));
        if (message == null || message.has("deleted")) {
            throw new Refusal(6, "消息不存在");
        }
        if ("0".equals(p.get("type"))) {
            message.addProperty("status", 6);
        } else if ("-1".equals(p.get("type"))) {
            message.addProperty("deleted", true);
        } else {
            throw new Refusal(7, "未知的操作");
        }
        return without(message, "sysAccount");
    }

    private JsonElement boundPartners(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : partners.getOrDefault(need(p, "compUserId"), new LinkedHashSet<>())) {
            list.add(users.get(id));
        }
        return page(list, p.get("pageNo"), this::partner);
    }

    private JsonElement candidates(Map<String, String> p) {
        String self = need(p, "compUserId");
        String param = p.getOrDefault("param", "");
        Set<String> bound = partners.getOrDefault(self, new LinkedHashSet<>());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            String id = str(u, "id");
            if (!id.equals(self) && !bound.contains(id)
                    && (str(u, "realName").contains(param) || str(u, "mobile").contains(param) || str(u, "compName").contains(param))) {
                list.add(u);
            }
        }
        return page(list, p.get("pageNo"), this::partner);
    }

    private JsonElement bind(Map<String, String> p) {
        String self = user(need(p, "compUserId")).get("id").getAsString();
        for (String id : need(p, "partnerUserIds").split(",")) {
            user(id);
        }
        for (String id : p.get("partnerUserIds").split(",")) {
            partners.computeIfAbsent(self, k -> new LinkedHashSet<>()).add(id);
        }
        return gson.toJsonTree("绑定成功");
    }

    private JsonElement unbind(Map<String, String> p) {
        Set<String> bound = partners.get(need(p, "compUserId"));
        if (bound == null || !bound.remove(p.get("partnerUserId"))) {
            throw new Refusal(8, "未绑定该合作商");
        }
        return gson.toJsonTree("解除成功");
    }

    private JsonElement version() {
        if (updateServiceFailing) {
            throw new Refusal(500, "版本服务暂不可用");
        }
        JsonObject v = new JsonObject();
        v.addProperty("systemVersion", newestVersion);
        v.addProperty("force", force);
        v.addProperty("remark", "版本 " + newestVersion);
        v.addProperty("downPath", "http://updates.example/mystore/version/download");
        return v;
    }

    private void download(HttpExchange exchange) throws IOException {
        File file;
        synchronized (this) {
            file = updateFile;
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject page(List<JsonObject> all, String pageNo, java.util.function.Function<JsonObject, JsonObject> view) {
        List<JsonObject> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparing((JsonObject o) -> str(o, "createDt")).reversed());
        int page = pageNo == null ? 1 : Math.max(1, Integer.parseInt(pageNo));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(sorted.size(), page * PAGE_SIZE); i++) {
            datas.add(view.apply(sorted.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("datas", datas);
        result.addProperty("totalPages", (sorted.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("totalRecords", sorted.size());
        return result;
    }

    private JsonObject partner(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String field : new String[]{"id", "realName", "mobile", "compName"}) {
            p.add(field, user.get(field));
        }
        return p;
    }

    private JsonObject user(String id) {
        JsonObject user = id == null ? null : users.get(id);
        if (user == null) {
            throw new Refusal(9, "用户不存在");
        }
        return user;
    }

    private static JsonObject without(JsonObject item, String field) {
        JsonObject copy = item.deepCopy();
        copy.remove(field);
        return copy;
    }

    private JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "成功");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject item : list) {
            if (str(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            throw new Refusal(10, "缺少参数 " + name);
        }
        return value;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
