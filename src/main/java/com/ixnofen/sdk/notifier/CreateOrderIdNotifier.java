package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.order.JZOrder;

/**
 * The service's answer to an order.
 */
public interface CreateOrderIdNotifier {

    /**
     * jzOrder is the service's order for the PayParams that were sent.
     */
    void onSuccess(JZOrder jzOrder);

    void onFailed(int code, Throwable throwable);
}
