package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.quicksdk.apiadapter.undefined.toolbar.FloatToolBar;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for QuickSDK's user calls, a sign-in service. Login signs the test channel's account
 * in with a new token and shows the channel's float toolbar; logout and account switch answer
 * through their notifiers; a role report is logged under the tag "QuickSDK".
 */
public class User {

    private static final User instance = new User();
    private String uid = "10001";
    private String token;

    public static User getInstance() {
        return instance;
    }

    /**
     * A test's own call: the account the player signs in with, and its token (null for a new one
     * at each login).
     */
    public void setAccount(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().loginNotifier.onSuccess(account());
        FloatToolBar.create(activity);
        FloatToolBar.attach();
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void switchAccount(Activity activity) {
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(account());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d(Sdk.TAG, "setGameRoleInfo " + new Gson().toJson(roleInfo) + " create=" + isCreateRole);
    }

    private UserInfo account() {
        return new UserInfo(uid, "player" + uid, token != null ? token : UUID.randomUUID().toString());
    }
}
