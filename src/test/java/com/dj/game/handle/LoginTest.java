/*
 * Login success paths. It covers the account exchange with the game server, the notice page,
 * switching account through token info, logout, and results that the SDK core hands straight to
 * the manager. Every test logs in through the base class first, except where the result itself is
 * under test.
 */
package com.dj.game.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dj.gameserver.DJ_GameServer;
import com.dj.tools.manager.DJ_Notice;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.utils.DJ_UserInfoVo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 登录、公告、切换账号、注销，以及SDK核心交回的结果 */
public class LoginTest extends DJ_ChannelTestBase {

    @Test
    public void loginExchangesTheXiaomiAccountWithTheGameServer() {
        MiCommplatform.getInstance().setNextLogin(0, new MiAccountInfo("8001", "sess-1", "小明"));
        DJ_User user = login();
        // The server issues an id starting with "dj" and a non-empty token, and the Xiaomi fields
        // pass through unchanged.
        assertTrue(user.getUserId().startsWith("dj"));
        assertFalse(user.getToken().isEmpty());
        assertEquals("8001", user.getChannelUserId());
        assertEquals("小明", user.getChannelUserName());
        assertEquals("sess-1", user.getChannelToken());
        // The login showed a ProgressDialog and had dismissed it by the time the reply arrived.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
    }

    @Test
    public void noticeInTheLoginReplyIsShownByDJ_Notice() {
        DJ_GameServer.setNotice("http://127.0.0.1/notice.html");
        login();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DJ_Notice.class.getName(), intent.getComponent().getClassName());
        // Launching DJ_Notice with that same intent checks that the url extra reaches its WebView.
        DJ_Notice notice = Robolectric.buildActivity(DJ_Notice.class, intent).setup().get();
        ViewGroup content = notice.findViewById(android.R.id.content);
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("http://127.0.0.1/notice.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void tokenInfoInStateOneSwitchesTheUser() {
        DJ_User first = login();
        // State 1 exchanges the same Xiaomi account with the server again. This is reported as a
        // switch with code 0 and a new server userId.
        manager.onGotTokenInfo(activity, 1);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("switch 0"), events);
        assertEquals(first.getChannelUserId(), user.getChannelUserId());
        assertNotEquals(first.getUserId(), user.getUserId());
    }

    @Test
    public void logoutTellsTheUserListener() {
        login();
        // Logout reports to the user listener synchronously.
        manager.doLogout(activity, null);
        assertEquals(List.of("logout 0 注销成功"), events);
    }

    @Test
    public void resultsHandedInByTheSdkCore() {
        DJ_User loggedIn = login();
        // A null user is ignored, while a real user goes straight to the login callback.
        manager.onGotAuthorizationCode(null);
        manager.onGotAuthorizationCode(loggedIn);
        assertEquals(List.of("login"), events);

        DJ_UserInfoVo vo = new DJ_UserInfoVo();
        vo.setChannelUserId("8004");
        // A VO without userId and token is ignored, and so is a null VO. Once the VO is valid,
        // isLoginFlow true reports a login and false reports a switch, both built from the VO's
        // fields.
        manager.onGotUserInfo(vo, true);
        manager.onGotUserInfo(null, true);
        assertEquals(List.of("login"), events);
        vo.setUserId("dj9");
        vo.setToken("t9");
        manager.onGotUserInfo(vo, true);
        manager.onGotUserInfo(vo, false);
        assertEquals(List.of("login", "login", "switch 0"), events);
        assertEquals("dj9", user.getUserId());
        assertEquals("8004", user.getChannelUserId());
    }
}
