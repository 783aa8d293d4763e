/*
 * Callback the game implements to receive the pay result.
 */
package com.dj.tools.manager;

/**
 * <p>类描述:支付回调，由游戏实现</p>
 */
public interface DJ_PayCallBack {

    void onPayCallback(int code, String msg);
}
