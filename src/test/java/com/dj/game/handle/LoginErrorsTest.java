/*
 * Error paths of login. It covers non-success answers from MiCommplatform, a refusal from the game
 * server, an unreachable server, and the fallback name used when the nickname is empty. Each
 * answer is preset on the MiCommplatform singleton before doLogin is called.
 */
package com.dj.game.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dj.gameserver.DJ_GameServer;
import com.dj.tools.manager.DJ_Notice;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 登录的错误路径 */
public class LoginErrorsTest extends DJ_ChannelTestBase {

    @Test
    public void xiaomiAnswersOtherThanSuccess() {
        // No waitFor is used, because these failures are reported synchronously. The four answers
        // yield only three callbacks: -12 becomes code 2 "取消登录", two others become code 1 "登录失败",
        // and one ends without telling the game.
        for (int code : new int[]{-12, -102, -18006, -1}) {
            MiCommplatform.getInstance().setNextLogin(code, null);
            manager.doLogin(activity, this);
        }
        assertEquals(List.of("loginFailed 2 取消登录", "loginFailed 1 登录失败", "loginFailed 1 登录失败"), events);
    }

    @Test
    public void serverRefusalCarriesItsCodeAndMessageAndStillShowsTheNotice() {
        DJ_GameServer.setNotice("http://127.0.0.1/notice.html");
        // The empty session id makes the server refuse. The failure message joins "登录失败", the
        // server's code and its message with "#".
        MiCommplatform.getInstance().setNextLogin(0, new MiAccountInfo("8002", "", null));
        manager.doLogin(activity, this);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loginFailed 1 登录失败" + DJ_GameServer.CODE_NO_CHANNEL_TOKEN + "#渠道token为空"), events);
        // The notice is still started even though the login failed.
        assertEquals(DJ_Notice.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServer() throws Exception {
        // Stopped so that the request fails, then restarted in finally so later tests in this JVM
        // can still reach it.
        DJ_GameServer.stop();
        try {
            manager.doLogin(activity, this);
            waitFor(() -> !events.isEmpty());
        } finally {
            DJ_GameServer.start();
        }
        // A network failure is reported as code 1 and also shown as a toast with the same text.
        assertEquals(List.of("loginFailed 1 网络异常，请稍候重试"), events);
        assertEquals("网络异常，请稍候重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNicknameNamesTheUserByUid() {
        // With an empty nickname, the uid is used as the channel user name.
        MiCommplatform.getInstance().setNextLogin(0, new MiAccountInfo("8003", "sess-3", ""));
        assertEquals("8003", login().getChannelUserName());
    }
}
