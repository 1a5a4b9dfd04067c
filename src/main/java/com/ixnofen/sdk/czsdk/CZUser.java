/*
 * Exposes user operations to the host by delegating each one to the CZSDK singleton. Constructing
 * it runs CZSDK.initSDK, so the channel role cache and the Activity callbacks are set up before
 * any other call.
 */
package com.ixnofen.sdk.czsdk;

import android.app.Activity;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.JZUserAdapter;
import com.ixnofen.sdk.utils.Arrays;

public class CZUser extends JZUserAdapter {

    /**
     * Method names that isSupportMethod checks against through the project's Arrays helper.
     */
    private String[] supportedMethods = {"login", "switchLogin", "isRealNameAuthentication", "exit", "logout"};

    public CZUser(Activity activity) {
        CZSDK.getInstance().initSDK(activity);
    }

    @Override
    public void login() {
        CZSDK.getInstance().login();
    }

    @Override
    public void logout() {
        CZSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        CZSDK.getInstance().exit(JZSDK.getInstance().getContext());
    }

    @Override
    public void switchLogin() {
        CZSDK.getInstance().switchLogin();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void isVerified() {
        CZSDK.getInstance().isVerified(JZSDK.getInstance().getContext());
    }
}
