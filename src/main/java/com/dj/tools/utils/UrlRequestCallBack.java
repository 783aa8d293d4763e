/*
 * Three-stage callback driven by doPost: start on the caller's thread, then end or exception on
 * the main thread.
 */
package com.dj.tools.utils;

/**
 * <p>类描述:网络请求回调：开始、结束、异常</p>
 */
public interface UrlRequestCallBack {

    void urlRequestStart(DJ_CallBackResult result);

    void urlRequestEnd(DJ_CallBackResult result);

    void urlRequestException(DJ_CallBackResult result);
}
