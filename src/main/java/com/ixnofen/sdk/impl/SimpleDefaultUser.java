/*
 * Fallback user module. Its constructor registers an Activity callback that starts backend init on
 * onCreate and reports success to JZSDK, and login shows a simple login dialog obtained once at
 * construction.
 */
package com.ixnofen.sdk.impl;

import android.app.Activity;
import android.util.Log;

import com.ixnofen.sdk.ActivityCallbackAdapter;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.JZUserAdapter;
import com.ixnofen.sdk.impl.simple.SimpleLoginDialog;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.plugin.JZGameManager;

public class SimpleDefaultUser extends JZUserAdapter {


    private SimpleLoginDialog simpleLoginDialog;


    public SimpleDefaultUser(Activity activity){
        // Logged at error level, so it shows even where debug logs are filtered out.
        Log.e("JZSDK","default User impl init");
        // Anonymous adapter that overrides only onCreate; other Activity events keep the adapter's
        // own behaviour.
        ActivityCallbackAdapter activityCallbackAdapter = new ActivityCallbackAdapter(){

            @Override
            public void onCreate() {
                JZGameManager.getInstance().initService(new JzInitNotifier() {
                    @Override
                    public void onSuccess(String objectJson) {
                        JZSDK.getInstance().onInitSuccess();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }
        };

        // Added beside the Activity callbacks set earlier; each of them is called.
        JZSDK.getInstance().setActivityCallback(activityCallbackAdapter);

        // login relies on this field, which is set only here.
        simpleLoginDialog = SimpleLoginDialog.getInstance(activity);

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name counts as supported, though only login is overridden here.
        return true;
    }


    @Override
    public void login() {
        simpleLoginDialog.show();
    }
}
