/*
 * Writes SDK info messages to the Android log under the caller's tag.
 */
package com.ixnofen.sdk.utils;

import android.util.Log;

/**
 * SDK log.
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
