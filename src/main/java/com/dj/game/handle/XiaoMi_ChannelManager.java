/*
 * Connects a game to the Xiaomi game-center SDK for init, login, payment and exit, with a round
 * trip to the game's own server between the SDK steps. Login runs miLogin and copies the Xiaomi
 * uid, session and nickname into mChannelUserInfo. It then posts them through the inner HTTP task,
 * whose reply adds the server user id and token and ends in onGotUserInfo, updateUserInfoUi and
 * the login callback. Payment posts an order through the same task, applies the reply to
 * mPayParams, and only then calls miUniPay in startPayAfter. The shared mChannelUserInfo,
 * mActivity and stored callbacks tie these steps together, so appInit and a finished login have to
 * come before doStartPay.
 */
package com.dj.game.handle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_Notice;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserInfoListener;
import com.dj.tools.manager.DJ_UserManagerBase;
import com.dj.tools.manager.DJ_UserVoListener;
import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_DataFromAssets;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.DJ_ResponseResultVO;
import com.dj.tools.utils.DJ_TransType;
import com.dj.tools.utils.DJ_UserInfoParser;
import com.dj.tools.utils.DJ_UserInfoVo;
import com.dj.tools.utils.UrlRequestCallBack;
import com.dj.tools.utils.message.DJ_ProgressUtil;
import com.dj.tools.utils.message.DJ_ToastUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the DJ_UserInfoListener to its own HTTP task, so server replies come back
 * through onGotUserInfo on this same object.
 */
public class XiaoMi_ChannelManager extends DJ_UserManagerBase implements DJ_UserVoListener, DJ_UserInfoListener {


    private String TAG="XiaoMi_ChannelManager";

    protected static boolean isAccessTokenValid = true;

    /**
     * Set from appInit's isLandscape argument; nothing below reads it except a log line.
     */
    protected boolean mIsLandscape;            //横竖屏判定值

    private DJ_LoginCallBack mLoginCallBack;         // 登录回调

    private DJ_ExitCallback mExitCallback;
    /**
     * Creates the instance on the first getInstance call and returns that same object on every
     * later call.
     */
    private static XiaoMi_ChannelManager instance = null;

    public static XiaoMi_ChannelManager getInstance() {
        if (instance == null) {
            instance = new XiaoMi_ChannelManager();
        }
        return instance;
    }

    //网络请求任务
    private DJ_HttpInfoTask mUserInfoTask;

    //进度条
    private ProgressDialog mProgress;

    //初始化接口回调
    private DJ_InitCallback dj_InitCallback;

    /**
     * Holds the last order passed to doStartPay; the order reply updates it through handle, and
     * startPayAfter then reads the order id and amount from it.
     */
    private DJ_PayParams mPayParams;                 // 充值参数
    private DJ_PayCallBack mPayCallBack;
    /**
     * Holds two identities for one player: the Xiaomi uid, session and display name set after
     * miLogin, and the server user id and token set from the login reply. It becomes null after
     * onGotError, and doStartPay checks for that.
     */
    private DJ_UserInfoVo mChannelUserInfo = new DJ_UserInfoVo();
    private DJ_User localXMUser;
    private DJ_DataFromAssets dataFromAssets;
    private DJ_GameRoleInfo gameRoleMsg;
    /**
     * Set by doLogout and cleared on each successful SDK login or server login reply; while it is
     * true, doStartPay returns without a toast or pay callback.
     */
    private boolean isLogout = false;
    /**
     * Set from the ProductId in an order reply's ext; a non-empty value makes startPayAfter bill
     * by product code instead of by amount.
     */
    private String mProductId;
    /**
     * Static and overwritten by each entry point that receives an Activity; the SDK calls, toasts
     * and the notice screen all use whichever Activity was stored last.
     */
    public static Activity mActivity;
    /**
     * After this runs, doStartPay stops at its null check and shows the server connection toast
     * until a new mChannelUserInfo is assigned in onGotUserInfo.
     */
    private void clearLoginResult() {
        mChannelUserInfo = null;
    }

    private void DJ_Log_E(String key, String value) {
        Log.e(TAG, key + "---" + value);
    }

    private void DJ_Log_W(String key, String value) {
        Log.w(TAG, key + "---" + value);
    }


    /**
     * <p>方法描述:登录</p>
     * <p>详细描述:调用小米登录，成功后请求应用服务器换取用户信息</p>
     */
    private void doChannelLogin() {
        DJ_Log_W("doChannelLogin", "---");
        // The listener reports one result code: 0 carries the account, -18006 is logged as login
        // in progress and gets no callback, -12 fails with code 2 (cancel), and -102 and any other
        // code fail with code 1.
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                DJ_Log_W("doChannelLogin", "XiaoMi_ChannelManager登录回调code------------" + code);
                switch (code) {
                    case 0:
                        DJ_Log_W("doChannelLogin", "XiaoMi_ChannelManager登录成功------------");
                        DJ_Log_W("doChannelLogin", "XiaoMi_ChannelManager用户ID------------" + accountInfo.getUid());
                        // Logs only whether a session id is present, masking its value.
                        DJ_Log_W("doChannelLogin", "XiaoMi_ChannelManager用户token------------" + (TextUtils.isEmpty(accountInfo.getSessionId()) ? "" : "******"));
                        DJ_Log_W("doChannelLogin", "XiaoMi_ChannelManager用户Name------------" + accountInfo.getNikename());
                        isLogout = false;

                        mChannelUserInfo.setChannelUserId(accountInfo.getUid());
                        mChannelUserInfo.setChannelToken(accountInfo.getSessionId());
                        // Falls back to the uid when the nickname is null, empty or the literal
                        // text "null"; for example, nickname "null" with uid "123" stores "123" as
                        // the user name.
                        if (accountInfo.getNikename() == null || Objects.equals(accountInfo.getNikename(), "") || Objects.equals(accountInfo.getNikename(), "null")) {
                            mChannelUserInfo.setChannelUserName(accountInfo.getUid());
                        } else {
                            mChannelUserInfo.setChannelUserName(accountInfo.getNikename());
                        }
                        DJ_Log_W("doChannelLogin", "XiaoMi_ChannelManager用户Name------------" + mChannelUserInfo.getChannelUserName());
                        // State 0 makes the server reply be reported as a login, not a user
                        // switch, when it reaches updateUserInfoUi.
                        onGotTokenInfo(mActivity, 0);
                        break;

                    case -18006:
                        DJ_Log_W("doChannelLogin", "-----正在登录中------");
                        //正在登录中
                        break;

                    case -102:
                        DJ_Log_W("doChannelLogin", "----登录失败-------");
                        mLoginCallBack.onLoginFailed(1, "登录失败");
                        break;

                    case -12:
                        DJ_Log_W("doChannelLogin", "-----取消登录------");
                        //取消登录,不允许进入游戏
                        mLoginCallBack.onLoginFailed(2, "取消登录");
                        break;
                    default:
                        DJ_Log_W("doChannelLogin", "----登录失败-------");
                        mLoginCallBack.onLoginFailed(1, "登录失败");
                        break;
                }
            }
        });
    }

    /**
     * <p>方法描述:初始化接口回调</p>
     * <p>详细描述:通知小米用户已同意协议，并回调初始化成功</p>
     */
    private void initChannelData() {
        DJ_Log_W("initChannelData", "XiaoMi_ChannelManager--initChannelData------------");
        // Tells the SDK the user has agreed before reporting success; the init callback is skipped
        // when appInit received none.
        MiCommplatform.getInstance().onUserAgreed(mActivity);
        if (dj_InitCallback != null) {
            DJ_Log_W("initChannelData", "XiaoMi_ChannelManager初始化成功---回调给研发---------");
            dj_InitCallback.onSuccess("Success");
        }
    }


    @Override
    public void appInit(Activity activity, boolean isLandscape, DJ_InitCallback dj_InitCallback) {
        this.dj_InitCallback = dj_InitCallback;
        this.mIsLandscape = isLandscape;

        this.mActivity = activity;
        DJ_Log_W("appInit", "XiaoMi_ChannelManager-->appInit");
        // Only toString is called on it here, inside a try whose catch just logs; init goes on to
        // initChannelData either way.
        dataFromAssets = new DJ_DataFromAssets(mActivity);
        try {
            DJ_Log_W("appInit", "---mIsLandscape：" + mIsLandscape);
            DJ_Log_W("appInit", "---dataFromAssets：" + dataFromAssets.toString());

        } catch (Exception e) {
            DJ_Log_W("appInit", "初始化参数不能为空");

        }
        //这个地方调用SDK业务代码
        initChannelData();
    }


    @Override
    public void doLogin(Activity activity, DJ_LoginCallBack dJ_LoginCallBack) {
        this.mActivity = activity;
        this.mLoginCallBack = dJ_LoginCallBack;
        DJ_Log_W("doLogin", "---doChannelLogin");
        doChannelLogin();
    }


    @Override
    public void doLogout(Activity activity, Object obj) {
		// Makes later doStartPay calls return early until a new login succeeds; no SDK logout is
		// called, only the user listener is told with code 0.
		isLogout = true;
        getUserListener().onLogout(0, "注销成功");
        DJ_Log_W("doLogout", "执行doLogout");
    }


    @Override
    public void doStartPay(Activity activity, DJ_PayParams payParams, DJ_PayCallBack payCallBack) {
        DJ_Log_W("doStartPay", "---");
        this.mActivity = activity;
        this.mPayParams = payParams;                // 充值参数
        this.mPayCallBack = payCallBack;

        // These early returns do not call payCallBack, so the game gets no pay result for them.
        if (isLogout) {
            DJ_Log_W("doStartPay", "用户已登出");
            return;
        }
        DJ_Log_W("doStartPay", "...请求应用服务器，开始pay支付..");

        if (mChannelUserInfo == null) {
            DJ_Log_W("doStartPay", "服务器连接失败");
            DJ_ToastUtils.show(mActivity, "服务器连接失败");
            return;
        }

        // A non-empty server user id comes only from a successful login reply, so this branch
        // requires a finished login before an order can be sent.
        if (!TextUtils.isEmpty(mChannelUserInfo.getUserId())) {
            //调用支付接口后台返回值让后去获取渠道的订单id后在调用startPayAfter()方法

            // Cancelling the login progress dialog drops the task, so a new one sends the order.
            if (mUserInfoTask == null) mUserInfoTask = new DJ_HttpInfoTask();
            // State 2 selects the order request in startWork. The reply arrives in urlRequestEnd
            // as CREATE_ORDER, and that path leads on to startPayAfter.
            mUserInfoTask.startWork(
                    activity,
                    2,
                    "",
                    this);
        } else {
            DJ_Log_W("doStartPay", "dj账号登录失败 ");
            DJ_ToastUtils.show(mActivity, "dj账号登录失败 ");
            return;
        }
    }

    /**
     * <p>方法描述:判断金额字符串是否为整数且为100的整数倍</p>
     */
    public boolean isInteger(String str) {
        // Parses the text as an int and checks for a whole multiple of 100: "600" gives true,
        // "650" and "12a" give false, and "0" gives true, so callers still need their own lower
        // bound.
        try {
            int amount = Integer.parseInt(str);
            return amount % 100 == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Starts the SDK payment once the server order reply has been applied to mPayParams. An
     * invalid amount shows a toast and returns without calling payCallBack.
     */
    private void startPayAfter(final Activity activity) {
        DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager调用支付，已获取到参数------------" + mPayParams.toString());
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(mPayParams.getOrderId());//订单号请从服务器中获取
        DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager.this.mProductId------------" + mProductId);
        // Product-code mode buys one unit of the code from the order reply; no amount or cp user
        // info is set in this mode.
        if (mProductId != null && !mProductId.equals("")) {
            DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager计费点模式------------");
            miBuyInfo.setProductCode(mProductId);
            miBuyInfo.setCount(1);
        } else {
            DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager金额模式------------" + mPayParams.getAmount());
            // getAmount is in hundredths of the unit passed to setAmount. It must be a whole
            // multiple of 100 and at least 100: 600 sends 6, 100 sends 1, and 650 fails the
            // multiple test.
            if (!isInteger(mPayParams.getAmount() + "") || mPayParams.getAmount() < 100) {
                DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager支付金额有误-----金额【" + mPayParams.getAmount() + "】----");
                DJ_ToastUtils.show(mActivity, "支付金额有误或计费点未配置");
                return;
            }
            // Passes the server user id to the SDK as the cp user info for amount-mode orders.
            miBuyInfo.setCpUserInfo(mChannelUserInfo.getUserId());
            miBuyInfo.setAmount(mPayParams.getAmount() / 100);
        }

        DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager请求小米支付数据------------" + miBuyInfo.toString());
        // Maps SDK pay codes to pay callback codes: 0 to success 0, -18004 to cancel 2, -18006 to
        // in-progress 3, and -18003 and every other code to failure 1.
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager支付回调code------------" + code);

                switch (code) {
                    case 0:
                        DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager支付成功------------");
                        mPayCallBack.onPayCallback(0, "支付成功");
                        break;

                    case -18004:
                        DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager支付取消------------");
                        mPayCallBack.onPayCallback(2, "支付取消");
                        break;

                    case -18003:
                        DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager支付失败------------");
                        mPayCallBack.onPayCallback(1, "支付失败");
                        break;

                    case -18006:
                        DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager操作正在进行中------------");
                        mPayCallBack.onPayCallback(3, "支付进行中");
                        break;
                    default:
                        DJ_Log_W("startPayAfter", "XiaoMi_ChannelManager支付失败------------");
                        mPayCallBack.onPayCallback(1, "支付失败");
                        break;

                }
            }
        });

    }

    @Override
    public void setRoleData(Activity activity, DJ_GameRoleInfo roleInfo) {
        DJ_Log_W("setRoleData", "---");
        // Stores the role info only; no SDK call is made with it here.
        this.gameRoleMsg = roleInfo;
        this.mActivity= activity;
        DJ_Log_W("setRoleData", "ChannelManager-->setExtData:" + roleInfo.toString());
    }

    /*
     * 退出接口
     * */
    @Override
    public void doExitQuit(Activity activity, DJ_ExitCallback exitCallback) {
        this.mActivity = activity;
        mExitCallback = exitCallback;
        //退出操作；
        DJ_Log_W("doExitQuit", "已经执行doExitQuit");
        //渠道游戏退出

        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    DJ_Log_W("doExitQuit", "已经执行小米的退出接口");

                    mExitCallback.onChannelExit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }


    /**
     * 登录后异步获取token信息
     */
    public void onGotTokenInfo(Activity activity, int state) {
        DJ_Log_W("onGotTokenInfo", "---");
        this.mActivity = activity;
        // Replaces any earlier task with a fresh one, so its isRunning flag starts false and the
        // login request is never skipped as already running.
        mUserInfoTask = new DJ_HttpInfoTask();
        // Cancelling the dialog clears mUserInfoTask, so the next doStartPay builds a new task.
        mProgress = DJ_ProgressUtil.showByString(mActivity, "正在请求服务器，请稍候...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUserInfoTask = null;
            }
        });
        if (mUserInfoTask != null) {
            DJ_Log_W("onGotTokenInfo", ".....请求应用服务器，用token换取userinfo");
            // The state passed in decides the branch later: 0 reports the reply as a login, 1 as a
            // user switch.
            mUserInfoTask.startWork(activity, state, mChannelUserInfo.getToken(), this);
        }
    }

    /**
     * 获取用户中心信息成功，更新界面
     *
     * @param isLoginFlow
     */
    private void updateUserInfoUi(boolean isLoginFlow) {
        DJ_Log_W("updateUserInfoUi", "XiaoMi_ChannelManager---updateUserInfoUi.....");
        // A null or invalid info object ends here without calling the login callback or the user
        // listener.
        if (mChannelUserInfo != null && mChannelUserInfo.isValid()) {
            // Combines the server user id and token with the Xiaomi uid, display name and session
            // into the single user handed to the game.
            localXMUser = new DJ_User(mChannelUserInfo.getUserId(), mChannelUserInfo.getToken(), mChannelUserInfo.getChannelUserId(), mChannelUserInfo.getChannelUserName(), mChannelUserInfo.getChannelToken());
            if (isLoginFlow) {
                mLoginCallBack.onLoginSuccess(localXMUser);
            } else {
                getUserListener().onSwitchUser(localXMUser, 0);
            }
        }
    }

    //登录及下单请求任务
    class DJ_HttpInfoTask implements UrlRequestCallBack {
        /**
         * Set true only by urlRequestStart and false by urlRequestEnd and urlRequestException;
         * while it is true, startWork logs and sends nothing.
         */
        public boolean isRunning = false;
        private Activity mContext;
        private DJ_HttpUtils mHttpUtils;
        private DJ_UserInfoListener userInfoListener;
        private int state;

        DJ_HttpInfoTask() {
            this.mHttpUtils = new DJ_HttpUtils();
        }

        public void startWork(Activity mContext, int state, String token, DJ_UserInfoListener userInfoListener) {
            DJ_Log_W("DJ_HttpInfoTask", "---startWork");
            if (!this.isRunning) {
                this.mContext = mContext;
                this.state = state;
                this.userInfoListener = userInfoListener;
                DJ_UserInfoParser parser = new DJ_UserInfoParser();
                Map<String, String> params;
                JSONObject jsonObject;
                DJ_Log_W("DJ_HttpInfoTask", "---startWork---state:" + state);

                // States 0 and 1 post the login body built from mChannelUserInfo to the login URL;
                // any other state, such as 2 from doStartPay, posts an order to the pay URL.
                if (state == 0 || 1 == state) {
                    params = DJ_HttpUtils.getLoginInfoRequest(mChannelUserInfo);
                    jsonObject = new JSONObject(params);
                    String jsonString = jsonObject.toString();
                    DJ_Log_W("DJ_HttpInfoTask", "---startWork---loginjson:" + jsonString);
                    mHttpUtils.doPost(this.mContext, DJ_Constants.URL_LOGIN, params, this, parser);
                } else {
                    // Sends the order's ProductId inside an Ext JSON string; if putting it fails,
                    // Ext is sent as an empty JSON object.
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put("ProductId", mPayParams.getProductId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params = DJ_HttpUtils.getPayInfoRequest(mPayParams, mChannelUserInfo);
                    params.put("Ext", ext.toString());
                    jsonObject = new JSONObject(params);
                    String jsonString = jsonObject.toString();
                    DJ_Log_W("DJ_HttpInfoTask", "---startWork---payjson:" + jsonString);
                    mHttpUtils.doPost(this.mContext, DJ_Constants.URL_PAY, params, this, parser);
                }
            } else {
                DJ_Log_W("DJ_HttpInfoTask", "---startWork---登录重新获取工作正在进行");
            }
        }

        @Override
        public void urlRequestEnd(DJ_CallBackResult result) {
            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd");
            this.isRunning = false;
            // Dismisses the server-request dialog before looking at the reply, so later dismiss
            // calls in this method find mProgress null.
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
            if (result != null && result.obj != null) {
                DJ_ResponseResultVO responseVo = (DJ_ResponseResultVO) result.obj;
                // The reply's transType, not the task's state, decides whether it is handled as a
                // login or an order.
                if (responseVo.transType.equals(DJ_TransType.CREATE_USER.toString())) {
                    // A non-empty notice URL opens the DJ_Notice screen whatever the reply code
                    // is.
                    if (!TextUtils.isEmpty(responseVo.notice)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", responseVo.notice);
                        intent.setClass(mActivity, DJ_Notice.class);
                        mActivity.startActivity(intent);
                    }
                    if (responseVo.code == 0) {
                        isLogout = false;
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---登录接口返回success:" + responseVo.msg);
                        mChannelUserInfo.setUserId(responseVo.userId);
                        mChannelUserInfo.setToken(responseVo.token);
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---登录接口返回success--ext:" + responseVo.ext);
                        // State 0 comes from the SDK login path and reports a login; state 1
                        // reports a user switch through onSwitchUser.
                        if (state == 0) {
                            userInfoListener.onGotUserInfo(mChannelUserInfo, true);
                        } else {
                            userInfoListener.onGotUserInfo(mChannelUserInfo, false);
                        }
                    } else {
                        if (mProgress != null) {
                            DJ_ProgressUtil.dismiss(mProgress);
                            mProgress = null;
                        }
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---登录接口返回Fail:" + responseVo.msg);
                        // The server's code and message are appended after "#", so the game sees
                        // text such as the failure message, then 5, "#", and the reason.
                        mLoginCallBack.onLoginFailed(1, "登录失败" + responseVo.code + "#" + responseVo.msg);
                    }
                } else if (responseVo.transType.equals(DJ_TransType.CREATE_ORDER.toString())) {
                    if (responseVo.code == 0) {
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---支付接口返回success:" + responseVo.msg);
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---订单号:" + responseVo.orderId);
                        //获取支付参数去支付，根据不同渠道要求去写
                        mPayParams.handle(responseVo);
                        // mProductId is cleared for each order reply, so an ext without
                        // ProductId is billed by amount in startPayAfter.
                        mProductId = null;
                        try {
                            JSONObject jobj = new JSONObject(responseVo.ext);
                            // A missing key or bad JSON throws here and leaves mProductId null,
                            // which sends startPayAfter to amount mode.
                            mProductId = jobj.getString("ProductId");
                            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---mProductId:" + mProductId);
                        } catch (JSONException e) {
                            DJ_Log.e(DJ_Utils.getExceptionAllinformation(e));
                        }
                        startPayAfter(mContext);
                    } else {
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---支付接口返回fail:" + responseVo.msg);
                        if (mProgress != null) {
                            DJ_ProgressUtil.dismiss(mProgress);
                            mProgress = null;
                        }
                        mPayCallBack.onPayCallback(1, responseVo.msg);
                    }
                } else {
                    // Replies of any other transType are only logged; neither callback is called.
                    DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---接口传输错误，非登录也非支付");
                }
            } else {
                // A null result or result object is only logged, so no login or pay callback is
                // called.
                DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---result or result.obj is null");
            }
        }

        @Override
        public void urlRequestException(DJ_CallBackResult result) {
            // Clears the running flag first so a retry through startWork is accepted.
            this.isRunning = false;
            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestException---url:" + result.url);
            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestException---param:" + result.param);
            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestException---backString:" + result.backString);
            DJ_ToastUtils.show(mActivity, "网络异常，请稍候重试");
            // A failed login request is reported through the login callback, a failed order
            // request through the pay callback.
            if (state == 0 || state == 1) {
                mLoginCallBack.onLoginFailed(1, "网络异常，请稍候重试");
            } else {
                mPayCallBack.onPayCallback(1, "网络异常，请稍候重试");
            }
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
        }

        @Override
        public void urlRequestStart(DJ_CallBackResult result) {
            this.isRunning = true;
        }
    }


    /************************生命周期回调*********************/
    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle hook from here to onActivityResult only logs its name; none forwards to
        // the Xiaomi SDK or changes any field.
        DJ_Log_W("onCreate", "ChannelManager-->onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        DJ_Log_W("onStart", "ChannelManager-->onStart");
    }

    @Override
    public void onPause(Activity activity) {
        DJ_Log_W("onPause", "ChannelManager-->onPause");
    }

    @Override
    public void onResume(Activity activity) {
        DJ_Log_W("onResume", "ChannelManager-->onResume");
    }

    @Override
    public void onStop(Activity activity) {
        DJ_Log_W("onStop", "ChannelManager-->onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        DJ_Log_W("onDestroy", "ChannelManager-->onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        DJ_Log_W("onRestart", "ChannelManager-->onRestart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        DJ_Log_W("onNewIntent", "ChannelManager-->onNewIntent");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        DJ_Log_W("onSaveInstanceState", "ChannelManager-->onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        DJ_Log_W("onRestoreInstanceState", "ChannelManager-->onRestoreInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        DJ_Log_W("onConfigurationChanged", "ChannelManager-->onConfigurationChanged");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        DJ_Log_W("onRequestPermissionsResult", "ChannelManager-->onRequestPermissionsResult");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        DJ_Log_W("onActivityResult", "ChannelManager-->onActivityResult");
    }


    /**
     * <p>方法描述:授权码返回结果</p>
     * <p>详细描述:用户不为空时回调登录成功</p>
     */
    @Override
    public void onGotAuthorizationCode(DJ_User dj_User) {
        // A null user is only logged; no login callback is called for it.
        if (dj_User == null) {
            DJ_Log_W("onGotAuthorizationCode", "localXMUser:null");
            return;
        }

            DJ_Log_W("onGotAuthorizationCode", "---localXMUser:localXMUser=" + dj_User);
            // Reports the given user as a login success without changing mChannelUserInfo or
            // localXMUser.
            mLoginCallBack.onLoginSuccess(dj_User);

    }

    /**
     * <p>方法描述:错误码返回，清除登录结果</p>
     *
     * @param code 错误码
     */
    @Override
    public void onGotError(int code) {
        // The error code is not used; every error clears the stored login result the same way.
        DJ_Log_W("onGotError", "onGotError,..... ");

        clearLoginResult();
    }

    @Override
    public void onGotUserInfo(DJ_UserInfoVo userInfoVo, boolean isLoginFlow) {
        DJ_Log_W("onGotUserInfo", "---");
        // Dismisses whatever dialog is still stored; mProgress is not reset to null here.
        DJ_ProgressUtil.dismiss(mProgress);
        // Replaces the stored info with the listener's argument; a null here makes later
        // doStartPay calls stop at the server connection toast.
        mChannelUserInfo = userInfoVo;
        if (userInfoVo == null) {
            DJ_Log_W("onGotUserInfo", "未获取渠道UserInfo");
        } else if (!userInfoVo.isValid()) {
            DJ_Log_W("onGotUserInfo", "用户信息获取失败");
        }
        // Runs for null and invalid info as well; updateUserInfoUi then reports nothing to the
        // game.
        updateUserInfoUi(isLoginFlow);
    }
}
