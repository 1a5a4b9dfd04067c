package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.user.UserInfo;

/**
 * The service's answer to the auth of a channel user.
 */
public interface AuthLoginNotifier {

    void onSuccess(UserInfo userInfo);

    /**
     * onFailed gets a numeric code together with the throwable behind it.
     */
    void onFailed(int code, Throwable throwable);
}
