/*
 * Base class for the channel tests. It implements every game callback itself and records each one
 * as a short string in events, so tests can assert the exact order of callbacks. Before each test
 * it clears the XiaoMi_ChannelManager singleton by reflection, resets the server's notice, builds
 * a new Activity and registers itself as the user listener. Network replies arrive on the main
 * looper, so tests call waitFor, which keeps idling that looper until a condition holds.
 */
package com.dj.game.handle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dj.gameserver.DJ_GameServer;
import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 测试基类：每个测试一个新的渠道单例和游戏Activity，游戏服务器替身每个JVM启动一次；
 * 游戏的回调按顺序记在events里。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DJ_ChannelTestBase implements DJ_InitCallback, DJ_LoginCallBack, DJ_PayCallBack, DJ_ExitCallback, DJ_UserListener {

    /**
     * Cleared only by login(), so other tests see every callback since setup.
     */
    protected final List<String> events = new ArrayList<>();
    /**
     * Last user delivered by a login success or an account switch. It is null in a fresh test.
     */
    protected DJ_User user;
    protected Activity activity;
    protected XiaoMi_ChannelManager manager;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before each test class. Tests that stop the server restart it themselves.
        DJ_GameServer.start();
    }

    @Before
    public void newGame() throws Exception {
        // Setting the private static instance to null makes the next getInstance build a new
        // manager, so no login state leaks between tests.
        java.lang.reflect.Field instance = XiaoMi_ChannelManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Tests that want a notice set it after this reset.
        DJ_GameServer.setNotice(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = XiaoMi_ChannelManager.getInstance();
        manager.setUserListener(this);
    }

    /** 小米登录并与游戏服务器换取用户，等到登录回调 */
    protected DJ_User login() {
        manager.doLogin(activity, this);
        // Waits for any callback, success or failure. After a failure, user stays null.
        waitFor(() -> !events.isEmpty());
        // Clearing events lets the caller assert only what comes after the login.
        events.clear();
        return user;
    }

    /** 让主线程处理消息，直到条件成立，最多10秒 */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle runs the queued main-thread messages, which is where doPost delivers its
            // results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the background request thread time between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition never held within 10 seconds.
        fail("timed out");
    }

    @Override
    public void onSuccess(String msg) {
        events.add("init " + msg);
    }

    @Override
    public void onLoginSuccess(DJ_User user) {
        this.user = user;
        events.add("login");
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        events.add("loginFailed " + code + " " + msg);
    }

    @Override
    public void onPayCallback(int code, String msg) {
        events.add("pay " + code + " " + msg);
    }

    @Override
    public void onChannelExit() {
        events.add("exit");
    }

    @Override
    public void onLogout(int code, String msg) {
        events.add("logout " + code + " " + msg);
    }

    @Override
    public void onSwitchUser(DJ_User user, int code) {
        this.user = user;
        events.add("switch " + code);
    }
}
