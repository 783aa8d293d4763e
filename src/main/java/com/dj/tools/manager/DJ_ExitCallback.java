/*
 * Single callback through which the channel tells the game that the exit was confirmed.
 */
package com.dj.tools.manager;

/**
 * <p>类描述:退出回调，由游戏实现</p>
 */
public interface DJ_ExitCallback {

    void onChannelExit();
}
