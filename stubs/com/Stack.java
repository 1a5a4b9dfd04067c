package com;

import android.telephony.TelephonyManager;

/**
 * Stand-in for the outside device-id helper: hands the call on to the TelephonyManager.
 */
public class Stack {

    @SuppressWarnings("deprecation")
    public static String getDeviceId(TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }
}
