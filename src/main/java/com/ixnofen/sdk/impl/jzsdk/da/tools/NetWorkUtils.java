package com.ixnofen.sdk.impl.jzsdk.da.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network facts for the report payload.
 */
public class NetWorkUtils {

    /**
     * The active network's type name, such as "WIFI" or "MOBILE", or "none" when offline.
     */
    public static String getAPNType2(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The name comes from the platform. A network that is still connecting reports its type,
        // not "none".
        return info == null ? "none" : info.getTypeName();
    }
}
