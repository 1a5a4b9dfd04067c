package com.ixnofen.sdk.notifier;

/**
 * The service's answer to init; objectJson is what the service returned.
 */
public interface JzInitNotifier {

    /**
     * objectJson is the text "null" when the answer had no data object.
     */
    void onSuccess(String objectJson);

    void onFailed();
}
