package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's exit answer.
 */
public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
