package com.ixnofen.sdk.notifier;

/**
 * The game's answer to SDK init.
 */
public interface InitNotifier {

    void onSuccess();

    /**
     * JZSDK.onInitFailed passes the message and the trace text as they came.
     */
    void onFailed(String message, String trace);
}
