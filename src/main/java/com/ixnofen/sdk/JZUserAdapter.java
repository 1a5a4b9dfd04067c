package com.ixnofen.sdk;

/**
 * User plugin base: the calls a plugin does not support do nothing.
 */
public abstract class JZUserAdapter implements IUser {

    /**
     * Subclasses must still implement isSupportMethod and login. The methods here do nothing
     * unless overridden.
     */
    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void hideAccountCenter() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void postGiftCode(String giftCode) {
    }

    @Override
    public void isVerified() {
    }
}
