/*
 * Mutable record that DJ_HttpUtils.doPost fills in stages and passes to each callback.
 */
package com.dj.tools.utils;

/**
 * <p>类描述:网络请求结果：地址、参数、返回文本及解析结果</p>
 */
public class DJ_CallBackResult {

    public String url;
    public String param;
    public String backString;
    public Object obj;
}
