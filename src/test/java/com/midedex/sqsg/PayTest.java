/*
 * Robolectric tests of order and pay. setUp starts the game and logs in, then each test hands the
 * page's orderAndPay an order JSON and reads the result from payNotifier. The result is 1, 2 or 3
 * for the channel's UNPAID, PAID and CANCELLED outcomes, which a test sets on QuickSDK's Payment
 * singleton; Player.stop puts it back to UNPAID. The tests also check the service's order request
 * and the paystate reports that follow a result, or that none is sent when the order fails.
 */
package com.midedex.sqsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quicksdk.Payment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The service's order form carries price 600 from this JSON as the string "600".
     */
    private static final String ORDER = "{\"price\":600,\"orderID\":\"cp-1\",\"productId\":\"gem60\",\"productName\":\"60钻石\","
            + "\"buyNum\":1,\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":10,\"serverId\":\"s1\",\"serverName\":\"一区\"}";
    private Player player;

    @Before
    public void setUp() throws Exception {
        player = new Player();
        player.startGame();
        player.login();
    }

    @After
    public void tearDown() throws Exception {
        player.stop();
    }

    /**
     * pageGot reads the last loaded URL, so a second pay in one test must first load another URL,
     * or the wait would return at once with the old result.
     */
    private JsonObject pay(String order) throws InterruptedException {
        player.page().orderAndPay(order);
        player.await(() -> player.pageGot("payNotifier") != null);
        return JsonParser.parseString(player.pageGot("payNotifier")).getAsJsonObject();
    }

    @Test
    public void orderAfterLoginEndsUnpaidAndServiceHearsState1() throws Exception {
        JsonObject result = pay(ORDER);
        assertEquals(1, result.get("result").getAsInt());
        assertEquals("cp-1", result.get("cpOrderId").getAsString());
        Map<String, String> order = player.service.received("order").get(0);
        assertEquals("600", order.get("price"));
        assertEquals("123_cz_10001", order.get("userid"));
        // The paystate report arrives after the page's result, so it is awaited separately;
        // JZ123-1 is the service's order id, and payact 1 matches result 1.
        player.await(() -> player.service.received("paystate").size() == 1);
        Map<String, String> state = player.service.received("paystate").get(0);
        assertEquals("JZ123-1", state.get("orderid"));
        assertEquals("1", state.get("payact"));
        assertEquals("123_cz_10001", state.get("userid"));
    }

    @Test
    public void paidAndCancelledReachPageAndService() throws Exception {
        // PAID gives result 2 with the service's order id as sdkOrderID, and payact 2.
        Payment.getInstance().setResult(Payment.Result.PAID);
        JsonObject paid = pay(ORDER);
        assertEquals(2, paid.get("result").getAsInt());
        assertEquals("JZ123-1", paid.get("sdkOrderID").getAsString());
        player.await(() -> player.service.received("paystate").size() == 1);
        assertEquals("2", player.service.received("paystate").get(0).get("payact"));

        Payment.getInstance().setResult(Payment.Result.CANCELLED);
        // Loading about:blank clears the last URL, so pageGot stays null until the new payNotifier
        // call.
        player.webView().loadUrl("about:blank");
        assertEquals(3, pay(ORDER).get("result").getAsInt());
        player.await(() -> player.service.received("paystate").size() == 2);
        assertEquals("3", player.service.received("paystate").get(1).get("payact"));
    }

    @Test
    public void orderRefusedByServiceFailsPay() throws Exception {
        // Without price the service refuses the order; the page gets result 1 with extrasParams
        // "创建订单失败", and no paystate report is sent.
        JsonObject result = pay(ORDER.replace("\"price\":600,", ""));
        assertEquals(1, result.get("result").getAsInt());
        assertEquals("cp-1", result.get("cpOrderId").getAsString());
        assertEquals("创建订单失败", result.get("extrasParams").getAsString());
        assertTrue(player.service.received("paystate").isEmpty());
    }

    @Test
    public void orderWithoutExtensionOrWithDecimalPriceFailsPay() throws Exception {
        player.service.stop();
        // Held in a one-element array so that the handler lambda sees the later change to the
        // answer.
        String[] extension = {""};
        // Replaces the service on the same port with a server that answers every path with code 0
        // and an order that, at first, has no extension.
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", player.port), 0);
        service.createContext("/", exchange -> {
            byte[] body = ("{\"code\":0,\"data\":{\"sdk_orderid\":\"JZ9\",\"cp_orderid\":\"cp-1\"" + extension[0] + "}}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        service.start();
        try {
            JsonObject result = pay(ORDER);
            assertEquals(1, result.get("result").getAsInt());
            // With no extension the pay ends unpaid with an empty extrasParams.
            assertEquals("", result.get("extrasParams").getAsString());
            // The second answer carries an extension, Base64 of JSON with a decimal Price of
            // "6.00"; the pay still ends with result 1 for cp-1.
            extension[0] = ",\"extension\":\"" + Base64.getEncoder().encodeToString("{\"Price\":\"6.00\",\"OrderId\":\"JZ9\"}".getBytes()) + "\"";
            player.webView().loadUrl("about:blank");
            result = pay(ORDER);
            assertEquals(1, result.get("result").getAsInt());
            assertEquals("cp-1", result.get("cpOrderId").getAsString());
        } finally {
            // Stopped in finally so the port is free for the next test even when an assertion
            // fails.
            service.stop(0);
        }
    }
}
