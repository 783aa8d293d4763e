/*
 * Game server URLs, built once at class load from the dj.server system property, with a local
 * address as fallback.
 */
package com.dj.tools.utils;

/**
 * <p>类描述:游戏服务器地址，取自系统属性dj.server</p>
 */
public class DJ_Constants {

    /**
     * The property is read only when the class loads, so it must be set before first use.
     */
    public static final String SERVER = System.getProperty("dj.server", "http://127.0.0.1:8080");

    public static final String URL_LOGIN = SERVER + "/login";

    public static final String URL_PAY = SERVER + "/order";
}
