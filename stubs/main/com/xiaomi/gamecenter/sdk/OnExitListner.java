/* 替身（stand-in）：小米游戏SDK的回调接口。 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {

    void onExit(int code);
}
