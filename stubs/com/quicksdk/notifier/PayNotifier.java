/*
 * Payment's three order outcomes.
 */
package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's payment answer.
 */
public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
