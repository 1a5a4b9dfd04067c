/*
 * Holds a lazily created singleton that wraps the user plugin PluginFactory returns for type code
 * 1, falling back to SimpleDefaultUser. Login, account-center, logout and exit requests are posted
 * to the main thread through JZSDK.runOnMainThread. The gift-code and verification calls run on
 * the caller's thread. Until init() has run, every method finds the plugin null and does nothing.
 */
package com.ixnofen.sdk.plugin;

import com.ixnofen.sdk.IUser;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PluginFactory;
import com.ixnofen.sdk.impl.SimpleDefaultUser;
import com.ixnofen.sdk.utils.LogUtils;

public class JZUser {

    private static final String TAG = JZUser.class.getSimpleName();
    private static volatile JZUser instance = null;
    /**
     * Stays null until init() runs. Every method here checks it first, so calls made before then
     * are dropped.
     */
    private IUser userPlugin;

    public void init() {
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        if (userPlugin == null) {
            // Built from the current JZSDK context, so init() has to run after that context is
            // available.
            userPlugin = new SimpleDefaultUser(JZSDK.getInstance().getContext());
        }
    }

    public static JZUser getInstance() {
        if (instance == null) {
            synchronized (JZUser.class) {
                if (instance == null) {
                    instance = new JZUser();
                }
            }
        }
        return instance;
    }

    public boolean isSupport(String funcName) {
        return userPlugin == null ? false : userPlugin.isSupportMethod(funcName);
    }

    public void login() {
        if (userPlugin != null) {
            LogUtils.i(TAG, "login()");
            // The plugin call is queued, so login() returns at once and the plugin's login starts
            // later on the main thread.
            JZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.login();
                }
            });
        }
    }

    public void login(final String customData) {
        if (userPlugin != null) {
            LogUtils.i(TAG, "loginCustom()");
            JZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The overload that takes a string goes to the plugin's loginCustom instead of
                    // login. customData is final so the Runnable can capture it.
                    userPlugin.loginCustom(customData);
                }
            });
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            LogUtils.i(TAG, "switchLogin()");
            JZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.switchLogin();
                }
            });
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            JZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.showAccountCenter();
                }
            });
        }
    }

    public void hideAccountCenter() {
        if (userPlugin != null) {
            JZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.hideAccountCenter();
                }
            });
        }
    }

    public void logout() {
        if (userPlugin != null) {
            LogUtils.i(TAG, "logout()");
            JZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.logout();
                }
            });
        }
    }

    public void exit() {
        if (userPlugin != null) {
            LogUtils.i(TAG, "exit()");
            JZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.exit();
                }
            });
        }
    }

    public void postGiftCode(String giftCode) {
        if (userPlugin != null) {
            // This call is not posted to the main thread, so it runs on whichever thread calls
            // postGiftCode.
            userPlugin.postGiftCode(giftCode);
        }
    }

    public void isVerified() {
        if (userPlugin != null) {
            // Called directly on the caller's thread, and nothing is returned from here.
            userPlugin.isVerified();
        }
    }
}
