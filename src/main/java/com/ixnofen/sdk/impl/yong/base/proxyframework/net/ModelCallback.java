package com.ixnofen.sdk.impl.yong.base.proxyframework.net;

/**
 * The answer to a service call, handed back on the main thread.
 */
public interface ModelCallback<T> {

    /**
     * errorCode is the service's non-zero code, or -1 when the request or its parsing failed.
     */
    void onFailure(int errorCode, Throwable t);

    void onSuccess(T result);
}
