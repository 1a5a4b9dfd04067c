package com.ixnofen.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device checks the game makes before it starts the SDK.
 */
public class SDKTools {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False with no connectivity service or no active network. A network still connecting
        // counts as unavailable.
        return info != null && info.isConnected();
    }
}
