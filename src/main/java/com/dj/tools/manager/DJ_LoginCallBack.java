/*
 * Callback the game implements to receive the login result.
 */
package com.dj.tools.manager;

/**
 * <p>类描述:登录回调，由游戏实现</p>
 */
public interface DJ_LoginCallBack {

    void onLoginSuccess(DJ_User user);

    void onLoginFailed(int code, String msg);
}
