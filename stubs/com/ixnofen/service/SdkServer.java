package com.ixnofen.service;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's game server, on this machine: init, initCheck, auth, order, paystate,
 * role and exit. It answers each form from what it carries, as {"code":0,"msg":"","data":{...}},
 * or with another code and the reason. A form without the game's sdkappid and pf is refused;
 * auth issues a user for a channel user id and token; an order needs a user it issued and a
 * price. It keeps every form it received, by call.
 */
public class SdkServer {

    private final HttpServer server;
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger();

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String call = exchange.getRequestURI().getPath().substring(1);
                Map<String, String> form = parse(read(exchange.getRequestBody()));
                received.computeIfAbsent(call, k -> new CopyOnWriteArrayList<>()).add(form);
                byte[] body = answer(call, form).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The forms received for a call, oldest first.
     */
    public List<Map<String, String>> received(String call) {
        return received.getOrDefault(call, new ArrayList<Map<String, String>>());
    }

    private JsonObject answer(String call, Map<String, String> form) {
        if (empty(form.get("sdkappid")) || empty(form.get("pf"))) {
            return refusal(1, "unknown game");
        }
        JsonObject data = new JsonObject();
        switch (call) {
            case "init":
            case "initCheck":
                data.addProperty("sdkappid", form.get("sdkappid"));
                data.addProperty("pf", form.get("pf"));
                break;
            case "auth":
                if (empty(form.get("userId")) || empty(form.get("token"))) {
                    return refusal(2, "channel user not verified");
                }
                String userid = form.get("sdkappid") + "_" + form.get("userId");
                users.add(userid);
                data.addProperty("userid", userid);
                data.addProperty("token", UUID.nameUUIDFromBytes((userid + ":" + form.get("token")).getBytes(StandardCharsets.UTF_8)).toString());
                break;
            case "order":
                if (!users.contains(form.get("userid"))) {
                    return refusal(3, "not logged in");
                }
                int price = empty(form.get("price")) ? 0 : Integer.parseInt(form.get("price"));
                if (price <= 0) {
                    return refusal(4, "no price");
                }
                String orderId = "JZ" + form.get("sdkappid") + "-" + orders.incrementAndGet();
                JsonObject charge = new JsonObject();
                charge.addProperty("Price", price);
                charge.addProperty("OrderId", orderId);
                charge.addProperty("ServerId", form.get("serverId"));
                charge.addProperty("ServerName", form.get("serverName"));
                charge.addProperty("RoleId", form.get("roleId"));
                charge.addProperty("RoleName", form.get("roleName"));
                charge.addProperty("RoleLevel", form.get("roleLevel"));
                charge.addProperty("Ext1", form.get("productId"));
                charge.addProperty("Ext2", form.get("productName"));
                data.addProperty("sdk_orderid", orderId);
                data.addProperty("cp_orderid", form.get("orderID"));
                data.addProperty("extension", Base64.getEncoder().encodeToString(charge.toString().getBytes(StandardCharsets.UTF_8)));
                break;
            case "paystate":
            case "role":
            case "exit":
                break;
            default:
                return refusal(404, "no such call");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject refusal(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
