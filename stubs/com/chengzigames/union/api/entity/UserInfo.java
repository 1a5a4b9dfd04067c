package com.chengzigames.union.api.entity;

/**
 * Stand-in for the union SDK's user: the union user id and token of a verified channel login.
 */
public class UserInfo {

    private final String userId;
    private final String token;

    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
