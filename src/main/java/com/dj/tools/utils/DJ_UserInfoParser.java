/*
 * Turns the server's JSON reply text into a DJ_ResponseResultVO, mapping capitalised JSON keys to
 * fields. DJ_HttpUtils.doPost calls it on the background thread after the exchange.
 */
package com.dj.tools.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>类描述:把服务器返回的JSON解析为DJ_ResponseResultVO</p>
 */
public class DJ_UserInfoParser {

    public DJ_ResponseResultVO parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        DJ_ResponseResultVO vo = new DJ_ResponseResultVO();
        // TransType and Code are required: getString and getInt throw JSONException when they are
        // absent. doPost then logs the error and leaves obj null.
        vo.transType = object.getString("TransType");
        vo.code = object.getInt("Code");
        // The other keys are optional and default to an empty string. A missing Ext defaults to
        // "{}", so it still reads as an empty JSON object.
        vo.msg = object.optString("Msg");
        vo.notice = object.optString("Notice");
        vo.userId = object.optString("UserId");
        vo.token = object.optString("Token");
        vo.orderId = object.optString("OrderId");
        vo.ext = object.optString("Ext", "{}");
        return vo;
    }
}
