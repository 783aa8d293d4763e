/*
 * Abstract facade that a channel implementation extends. The game calls init, login, pay, logout,
 * role report and exit through it, and forwards each Activity lifecycle event to the matching
 * method. The only state kept here is the user listener, which subclasses read through
 * getUserListener to report logouts and switches.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * <p>类描述:渠道管理基类，游戏通过它调用初始化、登录、支付、注销、角色上报、退出及生命周期</p>
 */
public abstract class DJ_UserManagerBase {

    /**
     * Null until setUserListener is called. The tests set it right after getting the singleton,
     * before any login.
     */
    private DJ_UserListener userListener;

    /**
     * <p>方法描述:设置用户监听（注销、切换账号），由游戏传入</p>
     */
    public void setUserListener(DJ_UserListener userListener) {
        this.userListener = userListener;
    }

    public DJ_UserListener getUserListener() {
        return userListener;
    }

    /**
     * The init callback fires before this returns, as ChannelBasicsTest shows.
     */
    public abstract void appInit(Activity activity, boolean isLandscape, DJ_InitCallback initCallback);

    public abstract void doLogin(Activity activity, DJ_LoginCallBack loginCallBack);

    /**
     * The shown callers pass obj as null.
     */
    public abstract void doLogout(Activity activity, Object obj);

    /**
     * After a logout, the shown flow returns from this without calling payCallBack.
     */
    public abstract void doStartPay(Activity activity, DJ_PayParams payParams, DJ_PayCallBack payCallBack);

    public abstract void setRoleData(Activity activity, DJ_GameRoleInfo roleInfo);

    /**
     * exitCallback runs only once the channel confirms the exit.
     */
    public abstract void doExitQuit(Activity activity, DJ_ExitCallback exitCallback);

    /**
     * Lifecycle hooks. ExampleGame's GameActivity calls each one after its own super call.
     */
    public abstract void onCreate(Bundle bundle);

    public abstract void onStart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onSaveInstanceState(Bundle bundle);

    public abstract void onRestoreInstanceState(Bundle bundle);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
