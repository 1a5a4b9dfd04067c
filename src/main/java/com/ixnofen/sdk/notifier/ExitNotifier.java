package com.ixnofen.sdk.notifier;

/**
 * The game's answer to an exit.
 */
public interface ExitNotifier {

    void onSuccess();

    /**
     * message comes first and code second, the reverse of LoginNotifier.onFailed.
     */
    void onFailed(String message, String code);
}
