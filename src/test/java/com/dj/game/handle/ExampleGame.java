/*
 * Runnable walk-through of how a game drives the channel. GameActivity forwards its lifecycle, and
 * one test calls init, login, role report, pay, logout, pay again and exit in order, printing each
 * game callback. The asynchronous steps share one AtomicBoolean that the callback sets and waitFor
 * polls, so it must be reset before each wait. Unlike the other tests, it makes no assertions and
 * does not reset the singleton; it only prints what happened.
 */
package com.dj.game.handle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.dj.gameserver.DJ_GameServer;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * 示例游戏：像游戏那样启动渠道并走一遍 初始化、登录、角色上报、支付、注销、再支付、退出。
 * 运行：mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /** 游戏的Activity，把生命周期转给渠道 */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setup() already runs these forwards, so the channel singleton is first obtained
            // here, before the test's own getInstance call.
            XiaoMi_ChannelManager.getInstance().onCreate(savedInstanceState);
        }

        @Override
        protected void onStart() {
            super.onStart();
            XiaoMi_ChannelManager.getInstance().onStart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            XiaoMi_ChannelManager.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            XiaoMi_ChannelManager.getInstance().onPause(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            XiaoMi_ChannelManager.getInstance().onStop(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            XiaoMi_ChannelManager.getInstance().onDestroy(this);
        }
    }

    @Test
    public void play() throws Exception {
        // Routes Robolectric's log output, including the channel's log lines, to standard output.
        ShadowLog.stream = System.out;
        // Started here because this class does not extend DJ_ChannelTestBase.
        DJ_GameServer.start();
        // With a notice set, the login reply makes the channel start DJ_Notice, whose url is
        // printed after the login wait.
        DJ_GameServer.setNotice("http://127.0.0.1/notice.html");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        Activity game = controller.get();
        XiaoMi_ChannelManager channel = XiaoMi_ChannelManager.getInstance();
        AtomicBoolean done = new AtomicBoolean();
        channel.setUserListener(new DJ_UserListener() {
            @Override
            public void onLogout(int code, String msg) {
                System.out.println("GAME: onLogout " + code + " " + msg);
            }

            @Override
            public void onSwitchUser(DJ_User user, int code) {
                System.out.println("GAME: onSwitchUser " + user);
            }
        });

        // Init reports synchronously, so no wait is needed.
        channel.appInit(game, true, msg -> System.out.println("GAME: init " + msg));

        channel.doLogin(game, new DJ_LoginCallBack() {
            @Override
            public void onLoginSuccess(DJ_User user) {
                System.out.println("GAME: onLoginSuccess " + user);
                done.set(true);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                System.out.println("GAME: onLoginFailed " + code + " " + msg);
                done.set(true);
            }
        });
        // Blocks, idling the main looper, until either login callback sets the flag.
        DJ_ChannelTestBase.waitFor(done::get);
        // Throws if no activity was started, since getNextStartedActivity then returns null.
        System.out.println("GAME: notice started " + shadowOf(game).getNextStartedActivity().getStringExtra("url"));

        DJ_GameRoleInfo role = new DJ_GameRoleInfo();
        role.setServerId("1");
        role.setServerName("一区");
        role.setRoleId("1001");
        role.setRoleName("勇者");
        role.setRoleLevel("10");
        channel.setRoleData(game, role);

        DJ_PayParams params = new DJ_PayParams();
        // 600 hundredths stands for 6. productId is left null.
        params.setAmount(600);
        // Reset before the pay wait, because login left the flag true and waitFor would otherwise
        // return at once.
        done.set(false);
        channel.doStartPay(game, params, (code, msg) -> {
            System.out.println("GAME: onPayCallback " + code + " " + msg + " " + params);
            done.set(true);
        });
        DJ_ChannelTestBase.waitFor(done::get);

        // After logout the next pay returns with no callback, so nothing waits on it.
        channel.doLogout(game, null);
        channel.doStartPay(game, params, (code, msg) -> System.out.println("GAME: onPayCallback after logout " + code));
        System.out.println("GAME: pay after logout returned with no callback");

        // Pausing and stopping first lets the channel see those lifecycle calls before the exit.
        controller.pause().stop();
        channel.doExitQuit(game, () -> System.out.println("GAME: onChannelExit"));
        // Prints whether the exit marked the process killed in Robolectric.
        System.out.println("GAME: process killed " + ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
