/*
 * Listener that receives channel user info, with a flag telling login from a switch.
 */
package com.dj.tools.manager;

import com.dj.tools.utils.DJ_UserInfoVo;

/**
 * <p>类描述:用户信息结果监听，由渠道实现</p>
 */
public interface DJ_UserInfoListener {

    void onGotUserInfo(DJ_UserInfoVo userInfoVo, boolean isLoginFlow);
}
