/*
 * Calls a user plugin answers to; isSupportMethod lets a caller check a call before making it, and
 * JZUserAdapter supplies empty bodies for every call except login and isSupportMethod.
 */
package com.ixnofen.sdk;

/**
 * User plugin, reached through JZUser.
 */
public interface IUser {

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customData);

    void switchLogin();

    void showAccountCenter();

    void hideAccountCenter();

    void logout();

    void exit();

    void postGiftCode(String giftCode);

    void isVerified();
}
