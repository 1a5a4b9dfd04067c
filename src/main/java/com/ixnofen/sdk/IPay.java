package com.ixnofen.sdk;

/**
 * Pay plugin, reached through JZPay.
 */
public interface IPay {

    /**
     * True when this plugin handles the call named methodName.
     */
    boolean isSupportMethod(String methodName);

    void pay(PayParams data);

    String getOrderExtension();
}
