/*
 * Holds one lazily created manager that passes the game-service calls of the Ijzsdk interface,
 * such as init check, service start, login authorisation, order creation and the pay-state, role
 * and exit reports, to the plugin PluginFactory returns for type code 8. init() must run first.
 * Until it has, and also if the factory returned null, every other method finds the plugin field
 * null and does nothing, calling no notifier. Each call runs on the caller's thread, because
 * nothing here switches threads.
 */
package com.ixnofen.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.ixnofen.sdk.Ijzsdk;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.PluginFactory;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.InitCheckNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.utils.ConfigWrapper;

import java.util.Map;

public class JZGameManager {
    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully built object.
     */
    private static volatile JZGameManager instance;
    /**
     * This is a compile-time true, so debug() always writes to the log.
     */
    public static final boolean DEBUG = true;
    public static final String TAG = JZGameManager.class.getSimpleName();
    private Ijzsdk jzSdkPlugin;

    public static void debug(String value) {
        if (DEBUG) Log.d(TAG, value);
    }

    private JZGameManager() {

    }

    public static JZGameManager getInstance() {
        if (instance == null) {
            synchronized (JZGameManager.class) {
                // Checking a second time inside the lock stops two threads that both saw null from
                // building two managers.
                if (instance == null) {
                    instance = new JZGameManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        debug("init");
        // Each call replaces the stored plugin. No default is made when the factory returns null,
        // unlike in JZPay, JZRole and JZUser, so the manager then stays inert.
        jzSdkPlugin = (Ijzsdk) PluginFactory.getInstance().initPlugin(8);
    }

    // 用于检测当前SDK是否可正常使用
    public void initCheck(InitCheckNotifier initCheckNotifier) {
        debug("initCheck");
        if (null != jzSdkPlugin) {
            jzSdkPlugin.initCheck(initCheckNotifier);
        }
    }


    @Deprecated
    public void initService() {
        debug("initService");
        if (null != jzSdkPlugin) {
            jzSdkPlugin.initService();
        }
    }

    public void initService(JzInitNotifier jzInitNotifier) {
        debug("initService new ");
        if (null != jzSdkPlugin) {
            jzSdkPlugin.initService(jzInitNotifier);
        }
    }

    public void authIxnoFenService(Activity mActivity, Map<String, String> params, AuthLoginNotifier authLoginNotifier, ConfigWrapper.Action... action) {
        debug("authIxnoFenService");
        if (null != jzSdkPlugin) {
            debug("jzSdkPlugin not null");
            jzSdkPlugin.authIxnoFenService(mActivity, params, authLoginNotifier, action);
        }
    }

    public void authIxnoFenService(Activity mActivity, Map<String, String> params, AuthLoginNotifier authLoginNotifier) {
        // An empty Action array is passed so the varargs overload gets zero actions instead of
        // null.
        authIxnoFenService(mActivity, params, authLoginNotifier, new ConfigWrapper.Action[0]);
    }

    public void createOrderId(Activity mActivity, PayParams data, CreateOrderIdNotifier createOrderIdNotifier) {
        debug("createOrderId");
        if (null != jzSdkPlugin) {
            jzSdkPlugin.createOrderId(mActivity, data, createOrderIdNotifier);
        }
    }

    public void reportPayState(String orderid, String payact) {
        debug("reportPayState");
        if (null != jzSdkPlugin) {
            jzSdkPlugin.reportPayState(orderid, payact);
        }
    }

    public void uploadRoleInfo(RoleInfo roleInfo) {
        debug("uploadRoleInfo");
        if (null != jzSdkPlugin) {
            jzSdkPlugin.uploadRoleInfo(roleInfo);
        }
    }

    public void reportExitGame() {
        debug("reportExitGame");
        if (null != jzSdkPlugin) {
            jzSdkPlugin.reportExitGame();
        }
    }


}
