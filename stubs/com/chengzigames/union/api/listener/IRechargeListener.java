package com.chengzigames.union.api.listener;

import android.os.Bundle;

/**
 * Stand-in for the union SDK's recharge listener.
 */
public interface IRechargeListener {

    void onPaySuccess(Bundle bundle);

    void onPayFailed(String reason);

    void onPayCancel();
}
