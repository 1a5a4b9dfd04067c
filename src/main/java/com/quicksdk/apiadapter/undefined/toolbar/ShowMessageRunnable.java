package com.quicksdk.apiadapter.undefined.toolbar;

import android.widget.Toast;

/**
 * Shows a toolbar message to the player as a Toast.
 */
final class ShowMessageRunnable implements Runnable {

    private final FloatToolBar mToolBar;
    private final String mMessage;

    ShowMessageRunnable(FloatToolBar toolBar, String message) {
        mToolBar = toolBar;
        mMessage = message;
    }

    @Override
    public void run() {
        // Toast needs a Looper thread; as a Runnable this can be posted to the main one.
        Toast.makeText(mToolBar.mActivity, mMessage, Toast.LENGTH_SHORT).show();
    }
}
