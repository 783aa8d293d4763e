/*
 * Listener the game implements to hear about logouts and account switches.
 */
package com.dj.tools.manager;

/**
 * <p>类描述:用户监听，由游戏实现：注销与切换账号</p>
 */
public interface DJ_UserListener {

    void onLogout(int code, String msg);

    void onSwitchUser(DJ_User user, int code);
}
