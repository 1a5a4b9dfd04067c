/*
 * Singleton that the game drives. init stores the Activity, reads the JZSDK_APP_ID and JZSDK_PF
 * meta-data, and builds the game, user, pay and role plugin managers, which PluginFactory equips
 * through getContext. The game forwards its Activity and Application lifecycle calls here, and
 * each Activity event goes to every registered ActivityCallbackAdapter in registration order.
 * Plugins report outcomes through the on... methods, and each of those calls the notifier the game
 * set. runOnMainThread lets worker threads, such as ServiceClient's, hand results back to the main
 * thread.
 */
package com.ixnofen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;
import com.ixnofen.sdk.notifier.ExitNotifier;
import com.ixnofen.sdk.notifier.InitNotifier;
import com.ixnofen.sdk.notifier.LoginNotifier;
import com.ixnofen.sdk.notifier.LogoutNotifier;
import com.ixnofen.sdk.notifier.PayNofitier;
import com.ixnofen.sdk.notifier.SwitchAccountNotifier;
import com.ixnofen.sdk.notifier.VerifiedNotifier;
import com.ixnofen.sdk.plugin.JZGameManager;
import com.ixnofen.sdk.plugin.JZPay;
import com.ixnofen.sdk.plugin.JZRole;
import com.ixnofen.sdk.plugin.JZUser;
import com.ixnofen.sdk.user.UserInfo;
import com.ixnofen.sdk.utils.ConfigWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK entry point: reads the settings, builds the plugins, hands the game's Activity lifecycle to
 * every registered callback and the plugins' events to the game's notifiers.
 */
public class JZSDK {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile JZSDK instance;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a callback may be added or the list cleared while a lifecycle loop runs;
     * each loop walks the list as it stood when the loop began.
     */
    private final List<ActivityCallbackAdapter> activityCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Set only in onAppAttachBaseContext, so it stays null until the Application forwards that
     * call.
     */
    private Application application;
    /**
     * The Activity from the latest init; plugins are constructed with it.
     */
    private Activity context;
    private String sdkAppId;
    private String pf;

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNofitier payNotifier;
    private ExitNotifier exitNotifier;
    private VerifiedNotifier verifiedNotifier;

    private JZSDK() {
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check, inside
     * the lock, stops two threads that both saw null from building two instances.
     */
    public static JZSDK getInstance() {
        if (instance == null) {
            synchronized (JZSDK.class) {
                if (instance == null) {
                    instance = new JZSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the Activity for the plugins, reads the app id and pf, then builds the plugins; each
     * plugin registers its own Activity callbacks again, so those of an earlier init are dropped.
     */
    public void init(Activity activity) {
        // Must be set before the managers' init, because PluginFactory.initPlugin reads it through
        // getContext.
        context = activity;
        sdkAppId = DataSdkUtils.getMetaData(activity, "JZSDK_APP_ID");
        pf = DataSdkUtils.getMetaData(activity, "JZSDK_PF");
        // Cleared before the managers' init, so callbacks the plugins register during it are kept
        // and only those from earlier inits are dropped.
        activityCallbacks.clear();
        JZGameManager.getInstance().init();
        JZUser.getInstance().init();
        JZPay.getInstance().init();
        JZRole.getInstance().init();
    }

    public Activity getContext() {
        return context;
    }

    /**
     * The application context, for storage that outlives the Activity.
     */
    public Context getApplicationContext() {
        return application;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    /**
     * Each action receives the previous result. With actions a then b the result is
     * b.apply(a.apply(pf)); with no actions, pf is returned unchanged.
     */
    public String getPf(ConfigWrapper.Action... actions) {
        String value = pf;
        for (ConfigWrapper.Action action : actions) {
            value = action.apply(value);
        }
        return value;
    }

    public void runOnMainThread(Runnable runnable) {
        // Returns at once; the runnable runs later on the main thread, even when this is called
        // from that thread.
        mainHandler.post(runnable);
    }

    /**
     * Adds a callback; earlier ones stay registered and are called too.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        // contains compares with equals, so registering the same callback twice still yields one
        // call per event.
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    public void setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
    }

    public void setPayNotifier(PayNofitier payNotifier) {
        this.payNotifier = payNotifier;
    }

    public void setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
    }

    public void setVerifiedNotifier(VerifiedNotifier verifiedNotifier) {
        this.verifiedNotifier = verifiedNotifier;
    }

    public void onInitSuccess() {
        // Calls the notifier directly on the caller's thread. If no notifier was set, this throws
        // NullPointerException, and the same holds for every on... method below with its own
        // notifier.
        initNotifier.onSuccess();
    }

    public void onInitFailed(String message, String trace) {
        initNotifier.onFailed(message, trace);
    }

    public void onLoginSuccess(UserInfo userInfo) {
        loginNotifier.onSuccess(userInfo);
    }

    public void onLoginFailed(String code, String message) {
        loginNotifier.onFailed(code, message);
    }

    public void onLogoutSuccess() {
        logoutNotifier.onSuccess();
    }

    public void onPaySuccess(String sdkOrderId, String cpOrderId, String extparam) {
        payNotifier.onSuccess(sdkOrderId, cpOrderId, extparam);
    }

    public void onPayFailed(String cpOrderId, String message, String extparam) {
        payNotifier.onFailed(cpOrderId, message, extparam);
    }

    public void onPayCancle(String cpOrderId) {
        payNotifier.onCancel(cpOrderId);
    }

    public void onExitSuccess() {
        exitNotifier.onSuccess();
    }

    public void onVerifiedSuccess(boolean isAdult, int always, String userM) {
        verifiedNotifier.onSuccess(isAdult, always, userM);
    }

    public void onAppAttachBaseContext(Application app, Context base) {
        // Until this runs, getApplicationContext returns null.
        application = app;
    }

    public void onAppCreate(Application app) {
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
    }

    public void onTerminate(Application app) {
    }

    public void onCreate() {
        // The loop walks a snapshot, so a callback registered during onCreate is not called in
        // this pass.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onCreate();
        }
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every callback receives every result, whatever its requestCode, so each must ignore
        // codes it did not send.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // As with onActivityResult, each callback must pick out its own requestCode.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // All callbacks write into one Bundle, so their keys must not collide.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Each callback reads the keys it stored in onSaveInstanceState.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestoreInstanceState(savedInstanceState);
        }
    }
}
