/*
 * Listener that receives the authorized user, or an error code.
 */
package com.dj.tools.manager;

/**
 * <p>类描述:授权结果监听，由渠道实现</p>
 */
public interface DJ_UserVoListener {

    void onGotAuthorizationCode(DJ_User user);

    void onGotError(int code);
}
