/*
 * Order fields as the game page sends them, filled by Gson by field name and read-only afterwards.
 * ServiceClient.fields turns an instance back into the order form, so each field's name is also
 * its form key.
 */
package com.ixnofen.sdk;

/**
 * An order from the game page; Gson fills the fields by name.
 */
public class PayParams {

    /**
     * An int that the page omits stays 0 and goes into the form as "0"; a string that is omitted
     * stays null and is left out of the form.
     */
    private int buyNum;
    private int coinNum;
    private String extension;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    /**
     * The capital ID is part of the key, so the page's JSON and the form must spell it orderID
     * exactly.
     */
    private String orderID;

    public int getBuyNum() {
        return buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public String getOrderID() {
        return orderID;
    }
}
