/*
 * Two transaction kinds that a server reply can name.
 */
package com.dj.tools.utils;

/**
 * <p>类描述:服务器返回的业务类型：登录与下单</p>
 */
public enum DJ_TransType {
    CREATE_USER,
    CREATE_ORDER
}
