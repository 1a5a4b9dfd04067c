package com.ixnofen.sdk.notifier;

/**
 * The game's answer to a logout.
 */
public interface LogoutNotifier {

    void onSuccess();

    /**
     * code is a String and comes before message, as in LoginNotifier.
     */
    void onFailed(String code, String message);
}
