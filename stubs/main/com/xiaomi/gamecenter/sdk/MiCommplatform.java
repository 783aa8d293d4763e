/*
 * 替身（stand-in）：小米游戏SDK的登录、支付与退出服务，不是它的实现。
 * 只有渠道代码调用的成员；各回调同步给出。
 * miLogin 默认回答 0 并给一个新账号（生成的 uid 与 session id，无昵称）；
 * miUniPay 默认回答未支付 -18003，并保留收到的 MiBuyInfo；miAppExit 默认回答 10001。
 * 测试用 setNext... 设定的回答只用于下一次调用。
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class MiCommplatform {

    public static final int PAY_UNPAID = -18003;
    public static final int EXIT_CONFIRMED = 10001;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static final AtomicLong UIDS = new AtomicLong(System.currentTimeMillis());

    private int userAgreedCount;
    private Integer nextLoginCode;
    private MiAccountInfo nextAccount;
    private Integer nextPayCode;
    private Integer nextExitCode;
    private MiBuyInfo lastBuyInfo;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        userAgreedCount++;
    }

    public int getUserAgreedCount() {
        return userAgreedCount;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginCode == null ? 0 : nextLoginCode;
        MiAccountInfo account = nextAccount;
        nextLoginCode = null;
        nextAccount = null;
        if (code == 0 && account == null) {
            account = new MiAccountInfo(String.valueOf(UIDS.incrementAndGet()), UUID.randomUUID().toString(), null);
        }
        listener.finishLoginProcess(code, account);
    }

    /**
     * Calls back at once with the preset or default code and shows nothing, unlike the Xiaomi SDK,
     * whose payment screen reports the result only after the player acts.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        int code = nextPayCode == null ? PAY_UNPAID : nextPayCode;
        nextPayCode = null;
        listener.finishPayProcess(code);
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = nextExitCode == null ? EXIT_CONFIRMED : nextExitCode;
        nextExitCode = null;
        listener.onExit(code);
    }

    /** 测试用：下一次登录的回答码与账号（账号为null时回答码0给新账号） */
    public void setNextLogin(int code, MiAccountInfo account) {
        nextLoginCode = code;
        nextAccount = account;
    }

    /** 测试用：下一次支付的回答码 */
    public void setNextPayCode(int code) {
        nextPayCode = code;
    }

    /** 测试用：下一次退出的回答码 */
    public void setNextExitCode(int code) {
        nextExitCode = code;
    }
}
