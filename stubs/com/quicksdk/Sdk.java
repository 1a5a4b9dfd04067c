package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.apiadapter.undefined.toolbar.FloatToolBar;

/**
 * Stand-in for QuickSDK's entry point. init answers after the channel's own round trip
 * (INIT_DELAY_MS), and succeeds when productCode and productKey are given; an init asked again
 * before that answers once. Lifecycle calls are logged under the tag "QuickSDK"; exit closes the
 * float toolbar and answers through the ExitNotifier.
 */
public class Sdk {

    static final String TAG = "QuickSDK";
    private static final long INIT_DELAY_MS = 500;
    private static final Sdk instance = new Sdk();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingInit;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, final String productCode, final String productKey) {
        handler.removeCallbacks(pendingInit);
        pendingInit = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
                    QuickSDK.getInstance().initNotifier.onFailed("productCode and productKey are needed", "");
                } else {
                    QuickSDK.getInstance().initNotifier.onSuccess();
                }
            }
        };
        handler.postDelayed(pendingInit, INIT_DELAY_MS);
    }

    public void exit(Activity activity) {
        FloatToolBar.destroy();
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }
}
