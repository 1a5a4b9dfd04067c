/*
 * Contract of the service plugin: the init check and service init, the auth of a channel login,
 * order creation, and the pay, role and exit reports. Results come back through the notifier
 * passed to each call, while the three reports take none.
 */
package com.ixnofen.sdk;

import android.app.Activity;

import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.InitCheckNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.utils.ConfigWrapper;

import java.util.Map;

/**
 * Service plugin (type 8), reached through JZGameManager.
 */
public interface Ijzsdk {

    boolean isSupportMethod(String methodName);

    void initCheck(InitCheckNotifier initCheckNotifier);

    @Deprecated
    void initService();

    void initService(JzInitNotifier jzInitNotifier);

    /**
     * The trailing actions travel with the auth request; the deprecated overload below takes none.
     */
    void authIxnoFenService(Activity mActivity, Map<String, String> params, AuthLoginNotifier authLoginNotifier, ConfigWrapper.Action... action);

    @Deprecated
    void authIxnoFenService(Activity mActivity, Map<String, String> params, AuthLoginNotifier authLoginNotifier);

    void createOrderId(Activity mActivity, PayParams data, CreateOrderIdNotifier createOrderIdNotifier);

    void reportPayState(String orderid, String payact);

    void uploadRoleInfo(RoleInfo roleInfo);

    void reportExitGame();
}
