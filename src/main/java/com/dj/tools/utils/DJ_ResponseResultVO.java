/*
 * Field holder for a parsed server reply. DJ_UserInfoParser fills it, and DJ_PayParams.handle
 * reads orderId.
 */
package com.dj.tools.utils;

/**
 * <p>类描述:服务器返回结果，ext为JSON文本</p>
 */
public class DJ_ResponseResultVO {

    public String transType;
    public int code;
    public String msg;
    public String notice;
    public String userId;
    public String token;
    public String orderId;
    /**
     * Always JSON text after parsing, "{}" when the reply had none.
     */
    public String ext;
}
