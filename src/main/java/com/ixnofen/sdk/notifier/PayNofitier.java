package com.ixnofen.sdk.notifier;

/**
 * The game's answer to a payment.
 */
public interface PayNofitier {

    /**
     * Only success carries sdkOrderId; failure and cancel report cpOrderId.
     */
    void onSuccess(String sdkOrderId, String cpOrderId, String extparam);

    void onFailed(String cpOrderId, String message, String extparam);

    void onCancel(String cpOrderId);
}
