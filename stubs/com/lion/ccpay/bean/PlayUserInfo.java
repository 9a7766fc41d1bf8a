// Stand-in for the channel SDK's role data: keeps each field set, in order, for the log.
package com.lion.ccpay.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayUserInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setDataType(int v) { fields.put("dataType", v); }
    public void setServerID(int v) { fields.put("serverID", v); }
    public void setServerName(String v) { fields.put("serverName", v); }
    public void setMoneyNum(int v) { fields.put("moneyNum", v); }
    public void setRoleCreateTime(long v) { fields.put("roleCreateTime", v); }
    public void setRoleID(String v) { fields.put("roleID", v); }
    public void setRoleLevel(int v) { fields.put("roleLevel", v); }
    public void setRoleLevelUpTime(long v) { fields.put("roleLevelUpTime", v); }
    public void setRoleName(String v) { fields.put("roleName", v); }
    public void setRoleGender(int v) { fields.put("roleGender", v); }
    public void setVip(int v) { fields.put("vip", v); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
