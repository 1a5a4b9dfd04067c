package com.ixnofen.sdk.notifier;

/**
 * The game's answer to a real-name check.
 */
public interface VerifiedNotifier {

    /**
     * The only answer; a real-name check has no failure callback here.
     */
    void onSuccess(boolean isAdult, int always, String userM);
}
