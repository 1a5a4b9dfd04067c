package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.user.UserInfo;

/**
 * The game's answer to a login.
 */
public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);

    /**
     * code is a String here, unlike the int code of AuthLoginNotifier.
     */
    void onFailed(String code, String message);

    void onCancel();
}
