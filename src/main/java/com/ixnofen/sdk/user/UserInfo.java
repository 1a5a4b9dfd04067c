package com.ixnofen.sdk.user;

/**
 * The user the service issued; Gson maps it to and from JSON.
 */
public class UserInfo {

    private String userid;
    /**
     * No getter; Gson fills and writes it through the field itself.
     */
    private String token;

    public String getUserid() {
        return userid;
    }
}
