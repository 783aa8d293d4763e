/*
 * Holds the role data that the game reports to the channel. Its fields are filled only through
 * setters and read back only through toString, which prints every field on one line.
 */
package com.dj.tools.manager;

/**
 * <p>类描述:游戏上报的角色信息</p>
 */
public class DJ_GameRoleInfo {

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    @Override
    public String toString() {
        // ChannelBasicsTest checks this exact text in the channel's setExtData log line, so
        // changing the field order or the separators breaks that test. Fields that were never set
        // print as null.
        return "DJ_GameRoleInfo{serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "}";
    }
}
