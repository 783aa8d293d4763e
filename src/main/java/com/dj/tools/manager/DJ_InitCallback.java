/*
 * Callback the game implements to learn that channel init succeeded.
 */
package com.dj.tools.manager;

/**
 * <p>类描述:初始化回调，由游戏实现</p>
 */
public interface DJ_InitCallback {

    void onSuccess(String msg);
}
