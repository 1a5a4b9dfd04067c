package com.ixnofen.sdk.notifier;

/**
 * The service's answer to initCheck: whether the SDK can be used now.
 */
public interface InitCheckNotifier {

    void onSuccess();

    /**
     * No reason is given; a refusal and a network error look alike here.
     */
    void onFailed();
}
