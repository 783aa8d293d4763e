/*
 * Carries one user through login: first the channel fields from the channel login, then the userId
 * and token that the game server issues in exchange. isValid tells the two stages apart.
 * DJ_HttpUtils reads the channel fields to build the login request and the server fields to build
 * the order request.
 */
package com.dj.tools.utils;

import android.text.TextUtils;

/**
 * <p>类描述:渠道用户信息及服务器换取的userId和token</p>
 */
public class DJ_UserInfoVo {

    /**
     * Sent to the server as ChannelUserId. LoginErrorsTest shows the uid also standing in for an
     * empty nickname.
     */
    private String channelUserId;
    private String channelToken;
    private String channelUserName;
    /**
     * Null until the server's reply is copied in.
     */
    private String userId;
    private String token;

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * <p>方法描述:userId和token都不为空时有效</p>
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike. A VO holding only channel fields is
        // therefore invalid, and LoginTest shows onGotUserInfo ignoring such a VO until userId and
        // token are set.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }
}
