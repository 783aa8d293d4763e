/*
 * Robolectric tests for the channel manager's init, exit, role report and lifecycle paths. Each
 * test starts from the fresh singleton and activity that the base class builds. The tests drive
 * the manager, then check MiCommplatform's agreement counter, the process-kill flag, the events
 * list of game callbacks and the log lines under the XiaoMi_ChannelManager tag.
 */
package com.dj.game.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dj.tools.manager.DJ_GameRoleInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** 初始化、角色上报、退出与生命周期 */
public class ChannelBasicsTest extends DJ_ChannelTestBase {

    @Test
    public void initTellsXiaomiTheUserAgreedThenSucceeds() {
        // Only the increase is compared, so the check holds whatever count earlier tests left in
        // the shared MiCommplatform singleton.
        int agreed = MiCommplatform.getInstance().getUserAgreedCount();
        manager.appInit(activity, true, this);
        assertEquals(agreed + 1, MiCommplatform.getInstance().getUserAgreedCount());
        // No waitFor is used: the init callback has already fired with "Success" when appInit
        // returns.
        assertEquals(List.of("init Success"), events);
    }

    @Test
    public void exitOnlyOnXiaomiConfirmation() {
        // With 10002 preset, the first exit answer is not a confirmation, so there is no callback
        // and no kill. The second call has no preset code and confirms, so the exit callback runs
        // and the process is marked killed.
        MiCommplatform.getInstance().setNextExitCode(10002);
        manager.doExitQuit(activity, this);
        assertTrue(events.isEmpty());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        manager.doExitQuit(activity, this);
        assertEquals(List.of("exit"), events);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void roleDataAndLifecycleCallsReachTheLog() {
        DJ_GameRoleInfo role = new DJ_GameRoleInfo();
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId("r9");
        role.setRoleName("勇者");
        role.setRoleLevel("30");
        manager.setRoleData(activity, role);
        manager.onCreate(new Bundle());
        manager.onStart(activity);
        manager.onResume(activity);
        manager.onPause(activity);
        manager.onStop(activity);
        manager.onRestart(activity);
        manager.onNewIntent(new Intent());
        manager.onSaveInstanceState(new Bundle());
        manager.onRestoreInstanceState(new Bundle());
        manager.onConfigurationChanged(new Configuration());
        manager.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        manager.onActivityResult(activity, 1, 0, null);
        manager.onDestroy(activity);

        // Joins every message logged under the manager's tag into one string. The same string
        // serves as the failure message.
        String log = ShadowLog.getLogsForTag("XiaoMi_ChannelManager").stream()
                .map(item -> item.msg).collect(Collectors.joining("\n"));
        // Depends on DJ_GameRoleInfo.toString, which pins that format.
        assertTrue(log, log.contains("setExtData:DJ_GameRoleInfo{serverId=s1, serverName=一区, roleId=r9, roleName=勇者, roleLevel=30}"));
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onSaveInstanceState", "onRestoreInstanceState", "onConfigurationChanged", "onRequestPermissionsResult",
                "onActivityResult", "onDestroy"}) {
            // Each lifecycle call must log its method name after the "ChannelManager-->" prefix.
            assertTrue(call, log.contains("ChannelManager-->" + call));
        }
    }
}
