/*
 * Stand-in for the app's HTTP server (the twelve JSON POST endpoints of core/Dalvivik.java), which
 * cannot be had here. It listens on 127.0.0.1, holds its state in memory, loaded from a JSON data
 * file (users, orders, approvals, the latest app version), and computes every reply from that state
 * and the request, as {"code":..,"description":..,"model":{..}}.
 *
 * Settings: stub.port (8080) and stub.data (stubs/stub-data.json).
 */
package stubserver;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** Result codes, as the app's MsgParseEnum names them. */
    static final int OK = 200;
    static final int BAD_REQUEST = 100;
    static final int SESSION_INVALID = 102;
    static final int NO_SUCH_ORDER = 1030;

    static final String WAIT_SEND = "C020";
    static final String WAIT_RECEIVE = "C017";
    static final String COMPLETE = "C019";
    static final String CANCELLED = "C012";

    private final HttpServer server;
    private final JsonObject data;
    /** token -> [user, sessionId] */
    private final Map<String, Object[]> sessions = new HashMap<String, Object[]>();

    interface Endpoint {
        JsonObject serve(JsonObject request, JsonObject user);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stub.port", 8080);
        start(port, System.getProperty("stub.data", "stubs/stub-data.json"));
        System.out.println("stub server listening on http://127.0.0.1:" + port);
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        return new StubServer(port, new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    private StubServer(int port, String json) throws IOException {
        data = JsonParser.parseString(json).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/login/doLogin.json", false, this::login);
        route("/orders/getSellerOrderList.json", true, this::orderList);
        route("/orders/getSellerOrderCount.json", true, this::orderCount);
        route("/orders/getSellerOrderDetail.json", true, this::orderDetail);
        route("/orders/oper/deliver.json", true, this::deliver);
        route("/orders/oper/auditCancel.json", true, this::auditCancel);
        route("/mydl/approval/getApprovalList.json", true, this::approvalList);
        route("/mydl/approval/getApprovalCount.json", true, this::approvalCount);
        route("/mydl/approval/getApprovalDetail.json", true, this::approvalDetail);
        route("/mydl/approval/auditApproval.json", true, this::auditApproval);
        route("/mydl/password/modifyPassword.json", true, this::modifyPassword);
        route("/common/version/compareAppVersion.json", false, this::compareAppVersion);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The state as it stands now, for a look at what the requests changed. */
    public synchronized JsonObject state() {
        return data.deepCopy();
    }

    private void route(String path, final boolean needsSession, final Endpoint endpoint) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                JsonObject reply;
                synchronized (StubServer.this) {
                    JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                    JsonObject user = needsSession ? sessionUser(request, exchange.getRequestHeaders().getFirst("Cookie")) : null;
                    reply = needsSession && user == null ? fail(SESSION_INVALID, "登录已失效，请重新登录")
                            : endpoint.serve(request, user);
                }
                byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    /** The user whose token the body carries, if the cookie carries that login's session too. */
    private JsonObject sessionUser(JsonObject request, String cookie) {
        Object[] session = sessions.get(str(request, "token"));
        if (session == null || cookie == null || !cookie.contains("JSESSIONID=" + session[1])) {
            return null;
        }
        return (JsonObject) session[0];
    }

    private JsonObject login(JsonObject request, JsonObject ignored) {
        JsonObject user = find(data.getAsJsonArray("users"), "loginName", str(request, "username"));
        JsonObject model = success(user == null ? "2"
                : "review".equals(str(user, "state")) ? "3"
                : !str(user, "password").equals(str(request, "password")) ? "4"
                : "blocked".equals(str(user, "state")) ? "5" : "0");
        String token = "";
        String sessionId = "";
        if ("0".equals(str(model, "success"))) {
            token = UUID.randomUUID().toString();
            sessionId = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, new Object[]{user, sessionId});
            model.addProperty("userRole", str(user, "userRole"));
            model.addProperty("userId", str(user, "userId"));
        }
        model.addProperty("token", token);
        model.addProperty("sessionId", sessionId);
        return ok(model);
    }

    private JsonObject orderList(JsonObject request, JsonObject user) {
        String status = str(request, "orderStatus");
        List<JsonObject> matching = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            if ("0".equals(status) || status.equals(str(e.getAsJsonObject(), "orderStatus"))) {
                matching.add(e.getAsJsonObject());
            }
        }
        Map<String, JsonObject> payments = new LinkedHashMap<String, JsonObject>();
        for (JsonObject order : page(matching, request)) {
            JsonObject payment = payments.get(str(order, "paymentNo"));
            if (payment == null) {
                payment = new JsonObject();
                payment.addProperty("paymentNo", str(order, "paymentNo"));
                payment.addProperty("placeOrderTime", str(order, "placeOrderTime"));
                payment.addProperty("payType", str(order, "payType"));
                payment.add("orderList", new JsonArray());
                payment.addProperty("paymentOrderMerchCount", "0");
                payment.addProperty("paymentOrderTotalPrice", "0");
                payment.addProperty("paymentOrderButtomList", "00000");
                payments.put(str(order, "paymentNo"), payment);
            }
            JsonObject view = orderView(order);
            payment.getAsJsonArray("orderList").add(view);
            add(payment, "paymentOrderMerchCount", str(view, "orderMerchCount"));
            add(payment, "paymentOrderTotalPrice", str(order, "totalPrice"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject payment : payments.values()) {
            list.add(payment);
        }
        JsonObject model = success("0");
        model.add("paymentOrderList", list);
        return ok(model);
    }

    private JsonObject orderCount(JsonObject request, JsonObject user) {
        String[][] counts = {{"pendingPaymentOrderCount", "C011"}, {"waitingShipmentOrderCount", WAIT_SEND},
                {"waitingReceiveOrderCount", WAIT_RECEIVE}, {"finishedOrderCount", COMPLETE},
                {"cancelledOrderCount", CANCELLED}};
        JsonObject orderCount = new JsonObject();
        for (String[] count : counts) {
            int n = 0;
            for (JsonElement e : data.getAsJsonArray("orders")) {
                n += count[1].equals(str(e.getAsJsonObject(), "orderStatus")) ? 1 : 0;
            }
            orderCount.addProperty(count[0], String.valueOf(n));
        }
        JsonObject model = success("0");
        model.add("orderCount", orderCount);
        return ok(model);
    }

    private JsonObject orderDetail(JsonObject request, JsonObject user) {
        JsonObject order = findOrder(request);
        if (order == null) {
            return fail(NO_SUCH_ORDER, "订单不存在");
        }
        JsonObject detail = orderView(order);
        detail.add("log", new JsonArray());
        JsonObject model = success("0");
        model.add("orderDetail", detail);
        return ok(model);
    }

    /** Awaiting shipment becomes awaiting receipt; "1" if it was shipped before, "2" otherwise. */
    private JsonObject deliver(JsonObject request, JsonObject user) {
        JsonObject order = findOrder(request);
        if (order == null) {
            return fail(NO_SUCH_ORDER, "订单不存在");
        }
        String status = str(order, "orderStatus");
        if (WAIT_SEND.equals(status)) {
            order.addProperty("orderStatus", WAIT_RECEIVE);
            return ok(success("0"));
        }
        return ok(success(WAIT_RECEIVE.equals(status) || COMPLETE.equals(status) ? "1" : "2"));
    }

    /** Answers a waiting cancel request: "0" agrees and cancels the order, "1" refuses it. */
    private JsonObject auditCancel(JsonObject request, JsonObject user) {
        JsonObject order = findOrder(request);
        if (order == null) {
            return fail(NO_SUCH_ORDER, "订单不存在");
        }
        if (!cancelWaiting(order)) {
            return ok(success("1"));
        }
        if ("0".equals(str(request, "auditStatus"))) {
            order.addProperty("orderStatus", CANCELLED);
        }
        order.addProperty("cancelStatus", "0");
        return ok(success("0"));
    }

    private JsonObject approvalList(JsonObject request, JsonObject user) {
        boolean pending = "0".equals(str(request, "approvalStatus"));
        List<JsonObject> matching = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("approvals")) {
            if (pending == "0".equals(str(e.getAsJsonObject(), "approvalStatus"))) {
                matching.add(e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject approval : page(matching, request)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"approvalId", "taskId", "approvalStatus", "terminalLoginName",
                    "terminalFullName", "terminalFullAddr"}) {
                row.add(key, approval.get(key));
            }
            list.add(row);
        }
        JsonObject model = success("0");
        model.add("approvalList", list);
        return ok(model);
    }

    private JsonObject approvalCount(JsonObject request, JsonObject user) {
        int[] counts = new int[3];
        for (JsonElement e : data.getAsJsonArray("approvals")) {
            counts[Integer.parseInt(str(e.getAsJsonObject(), "approvalStatus"))]++;
        }
        JsonObject model = success("0");
        model.addProperty("pendingApprovalCount", String.valueOf(counts[0]));
        model.addProperty("acceptApprovalCount", String.valueOf(counts[1]));
        model.addProperty("refusedApprovalCount", String.valueOf(counts[2]));
        return ok(model);
    }

    private JsonObject approvalDetail(JsonObject request, JsonObject user) {
        JsonObject approval = findApproval(request);
        if (approval == null) {
            return fail(BAD_REQUEST, "审批不存在");
        }
        JsonObject model = success("0");
        model.add("approvalDetail", approval.deepCopy());
        return ok(model);
    }

    /** A pending approval is passed ("0") or refused ("1", with its reason); "1" if not pending. */
    private JsonObject auditApproval(JsonObject request, JsonObject user) {
        JsonObject approval = findApproval(request);
        if (approval == null) {
            return fail(BAD_REQUEST, "审批不存在");
        }
        if (!"0".equals(str(approval, "approvalStatus"))) {
            return ok(success("1"));
        }
        boolean pass = "0".equals(str(request, "auditStatus"));
        approval.addProperty("approvalStatus", pass ? "1" : "2");
        approval.addProperty("approvalReason", str(request, "approvalReason"));
        return ok(success("0"));
    }

    private JsonObject modifyPassword(JsonObject request, JsonObject user) {
        if (!str(user, "password").equals(str(request, "oldPassword"))) {
            return ok(success("1"));
        }
        user.addProperty("password", str(request, "newPassword"));
        return ok(success("0"));
    }

    /** Obsolete below the latest version; forced to upgrade below the lowest version still allowed. */
    private JsonObject compareAppVersion(JsonObject request, JsonObject ignored) {
        JsonObject version = data.getAsJsonObject("version");
        String client = str(request, "clientVersion");
        JsonObject model = success("0");
        model.addProperty("clientObsoleted", compare(client, str(version, "latestVersion")) < 0 ? "1" : "0");
        model.addProperty("forceUpgrade", compare(client, str(version, "minVersion")) < 0 ? "1" : "0");
        model.addProperty("latestVersion", str(version, "latestVersion"));
        model.addProperty("downloadUrl", str(version, "downloadUrl"));
        return ok(model);
    }

    /** An order as the app reads it, with its goods count and button flags worked out. */
    private JsonObject orderView(JsonObject order) {
        JsonObject view = order.deepCopy();
        int count = 0;
        for (JsonElement merch : order.getAsJsonArray("merchList")) {
            count += Integer.parseInt(str(merch.getAsJsonObject(), "merchCount"));
        }
        view.addProperty("orderMerchCount", String.valueOf(count));
        boolean canShip = WAIT_SEND.equals(str(order, "orderStatus")) && !cancelWaiting(order);
        view.addProperty("buttomList", "0" + (canShip ? "1" : "0") + "00" + (cancelWaiting(order) ? "1" : "0"));
        return view;
    }

    private static boolean cancelWaiting(JsonObject order) {
        return "1".equals(str(order, "cancelStatus"));
    }

    private JsonObject findOrder(JsonObject request) {
        JsonArray orders = data.getAsJsonArray("orders");
        JsonObject order = find(orders, "orderNo", str(request, "orderNo"));
        return order != null ? order : find(orders, "orderId", str(request, "orderPk"));
    }

    private JsonObject findApproval(JsonObject request) {
        JsonObject approval = find(data.getAsJsonArray("approvals"), "approvalId", str(request, "approvalId"));
        return approval != null && str(approval, "taskId").equals(str(request, "taskId")) ? approval : null;
    }

    private static List<JsonObject> page(List<JsonObject> all, JsonObject request) {
        int rows = Integer.parseInt(str(request, "rows"));
        int from = Math.min(all.size(), (Integer.parseInt(str(request, "page")) - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static void add(JsonObject object, String key, String amount) {
        object.addProperty(key, String.valueOf(Long.parseLong(str(object, key)) + Long.parseLong(amount)));
    }

    private static String str(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject success(String success) {
        JsonObject model = new JsonObject();
        model.addProperty("success", success);
        return model;
    }

    private static JsonObject ok(JsonObject model) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("description", "成功");
        reply.add("model", model);
        return reply;
    }

    private static JsonObject fail(int code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("description", description);
        return reply;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
