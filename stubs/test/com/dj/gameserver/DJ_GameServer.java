/*
 * 替身（stand-in）：游戏自己的服务器，不是它的实现。只在 127.0.0.1 上，端口取自系统属性 dj.server。
 * /login：有渠道token时发放userId和token，否则返回失败码与信息；设了公告地址时回复带Notice。
 * /order：userId和token是本服务器发放的才生成订单号，并把请求的Ext原样作为Ext返回，否则返回失败码与信息。
 * 回复都带TransType。每个测试JVM只启动一次；stop()后再start()，已发放的token仍有效。
 */
package com.dj.gameserver;

import com.dj.tools.utils.DJ_TransType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DJ_GameServer {

    public static final int CODE_NO_CHANNEL_TOKEN = 101;
    public static final int CODE_BAD_TOKEN = 102;

    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static volatile String notice;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = URI.create(System.getProperty("dj.server", "http://127.0.0.1:8080")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", exchange -> reply(exchange, DJ_TransType.CREATE_USER));
        server.createContext("/order", exchange -> reply(exchange, DJ_TransType.CREATE_ORDER));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** 登录回复带的公告地址，null为不带 */
    public static void setNotice(String url) {
        notice = url;
    }

    private static void reply(HttpExchange exchange, DJ_TransType type) throws IOException {
        byte[] body;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = type == DJ_TransType.CREATE_USER ? login(request) : order(request);
            body = answer.put("TransType", type.toString()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject login(JSONObject request) throws JSONException {
        JSONObject answer = new JSONObject();
        if (notice != null) {
            answer.put("Notice", notice);
        }
        if (request.optString("ChannelToken").isEmpty()) {
            return answer.put("Code", CODE_NO_CHANNEL_TOKEN).put("Msg", "渠道token为空");
        }
        String userId = "dj" + IDS.incrementAndGet();
        String token = UUID.randomUUID().toString();
        TOKENS.put(userId, token);
        return answer.put("Code", 0).put("Msg", "success").put("UserId", userId).put("Token", token);
    }

    private static JSONObject order(JSONObject request) throws JSONException {
        String token = TOKENS.get(request.optString("UserId"));
        if (token == null || !token.equals(request.optString("Token"))) {
            return new JSONObject().put("Code", CODE_BAD_TOKEN).put("Msg", "token无效");
        }
        return new JSONObject().put("Code", 0).put("Msg", "success")
                .put("OrderId", "order" + IDS.incrementAndGet()).put("Ext", request.optString("Ext", "{}"));
    }
}
