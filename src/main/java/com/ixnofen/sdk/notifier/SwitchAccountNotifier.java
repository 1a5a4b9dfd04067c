package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.user.UserInfo;

/**
 * The game's answer to an account switch.
 */
public interface SwitchAccountNotifier {

    /**
     * Gets the user the switch ended with; cancel and failure carry none.
     */
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
