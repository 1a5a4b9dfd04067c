package com.ixnofen.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions; the answer to a request comes back through the Activity's
 * onRequestPermissionsResult.
 */
public class PermissionsHelper {

    /**
     * False both when denied and when never asked.
     */
    public static boolean checkSelfPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns at once; requestCode lets onRequestPermissionsResult match the answer. Needs API 23
     * or later.
     */
    public static void requestSelfPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
