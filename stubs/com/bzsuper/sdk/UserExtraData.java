// Stand-in for the framework's role data, filled by the game.
package com.bzsuper.sdk;

public class UserExtraData {
    private int dataType;
    private int serverID;
    private String serverName;
    private int moneyNum;
    private long roleCreateTime;
    private String roleID;
    private String roleLevel;
    private long roleLevelUpTime;
    private String roleName;

    public int getDataType() { return dataType; }
    public void setDataType(int v) { dataType = v; }
    public int getServerID() { return serverID; }
    public void setServerID(int v) { serverID = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public int getMoneyNum() { return moneyNum; }
    public void setMoneyNum(int v) { moneyNum = v; }
    public long getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(long v) { roleCreateTime = v; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String v) { roleID = v; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String v) { roleLevel = v; }
    public long getRoleLevelUpTime() { return roleLevelUpTime; }
    public void setRoleLevelUpTime(long v) { roleLevelUpTime = v; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String v) { roleName = v; }
}
