// Stand-in for the framework's payment parameters, filled by the game.
package com.bzsuper.sdk;

public class PayParams {
    private String orderID;
    private String productName;
    private int price;
    private String serverId;
    private String serverName;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private int vip;

    public String getOrderID() { return orderID; }
    public void setOrderID(String v) { orderID = v; }
    public String getProductName() { return productName; }
    public void setProductName(String v) { productName = v; }
    public int getPrice() { return price; }
    public void setPrice(int v) { price = v; }
    public String getServerId() { return serverId; }
    public void setServerId(String v) { serverId = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String v) { roleId = v; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String v) { roleName = v; }
    public int getVip() { return vip; }
    public void setVip(int v) { vip = v; }
}
