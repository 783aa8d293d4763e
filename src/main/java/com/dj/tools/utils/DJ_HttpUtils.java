/*
 * Builds the login and order parameter maps and posts them to the game server as a JSON body.
 * doPost reports the start on the caller's thread and runs the HTTP exchange on a new thread. It
 * then parses the reply with the given parser and posts the end or exception callback to the main
 * looper. All three callbacks get the same DJ_CallBackResult, filled in stages: url and param
 * first, backString after the exchange, obj after parsing.
 */
package com.dj.tools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>类描述:游戏服务器请求：组装登录及下单参数，以JSON正文POST，结果回到主线程</p>
 */
public class DJ_HttpUtils {

    /**
     * In milliseconds, applied to both the connect phase and the read phase, so a silent server
     * fails after about 10 seconds per phase.
     */
    private static final int TIMEOUT = 10000;

    /**
     * <p>方法描述:登录参数，用渠道用户信息换取userId和token</p>
     */
    public static Map<String, String> getLoginInfoRequest(DJ_UserInfoVo userInfo) {
        // The keys are the server's field names. The request sends only the channel fields, and
        // the server answers with the userId and token.
        Map<String, String> params = new HashMap<>();
        params.put("ChannelUserId", userInfo.getChannelUserId());
        params.put("ChannelUserName", userInfo.getChannelUserName());
        params.put("ChannelToken", userInfo.getChannelToken());
        return params;
    }

    /**
     * <p>方法描述:下单参数</p>
     */
    public static Map<String, String> getPayInfoRequest(DJ_PayParams payParams, DJ_UserInfoVo userInfo) {
        Map<String, String> params = new HashMap<>();
        // Uses the userId and token the server issued at login, so this needs a VO completed by a
        // login.
        params.put("UserId", userInfo.getUserId());
        params.put("Token", userInfo.getToken());
        // The amount goes as text, e.g. 600 becomes "600".
        params.put("Amount", String.valueOf(payParams.getAmount()));
        params.put("ProductId", payParams.getProductId());
        return params;
    }

    /**
     * <p>方法描述:立即回调urlRequestStart，后台线程POST，主线程回调urlRequestEnd或urlRequestException</p>
     */
    public void doPost(Context context, String url, Map<String, String> params, UrlRequestCallBack callBack, DJ_UserInfoParser parser) {
        DJ_CallBackResult result = new DJ_CallBackResult();
        result.url = url;
        // param is the JSON text of the map, computed once so the body sent matches the value the
        // callbacks see.
        result.param = new JSONObject(params).toString();
        // Called before the thread starts, on the caller's thread, so the caller can show progress
        // before any result arrives.
        callBack.urlRequestStart(result);
        // A handler on the main looper makes results arrive on the UI thread whichever thread
        // called doPost. Tests must therefore idle that looper to receive them.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Any failure of the exchange ends in urlRequestException with backString null and
                // no parsing. This includes an HTTP error status, which makes getInputStream
                // throw.
                result.backString = post(url, result.param);
            } catch (Exception e) {
                DJ_Log.e(DJ_Utils.getExceptionAllinformation(e));
                mainHandler.post(() -> callBack.urlRequestException(result));
                return;
            }
            try {
                // A parse failure is only logged. The request still ends normally with obj null,
                // so callers must check obj.
                result.obj = parser.parse(result.backString);
            } catch (Exception e) {
                DJ_Log.e(DJ_Utils.getExceptionAllinformation(e));
            }
            // Reached after every successful exchange, whether parsing worked or not.
            mainHandler.post(() -> callBack.urlRequestEnd(result));
        }).start();
    }

    private static String post(String url, String body) throws Exception {
        // A new connection is opened per call and always disconnected in finally, even when
        // writing or reading throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written and the stream closed before reading, which sends the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Reads to end of stream, so the whole reply is held in memory before it is
                // decoded as UTF-8.
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
