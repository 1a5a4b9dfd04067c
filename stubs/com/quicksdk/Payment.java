/*
 * Answers each pay call at once, on the caller's thread, through QuickSDK's PayNotifier, picking
 * the callback from the last setResult value.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Stand-in for QuickSDK's billing: an order ends unpaid, through the PayNotifier's onFailed,
 * unless a test's own call to setResult says the player paid or cancelled.
 */
public class Payment {

    public enum Result { UNPAID, PAID, CANCELLED }

    private static final Payment instance = new Payment();
    private Result result = Result.UNPAID;

    public static Payment getInstance() {
        return instance;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(Sdk.TAG, "pay " + new Gson().toJson(orderInfo) + " " + result);
        String cpOrderID = orderInfo.getCpOrderID();
        switch (result) {
            case PAID:
                QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), cpOrderID, orderInfo.getExtrasParams());
                break;
            case CANCELLED:
                QuickSDK.getInstance().payNotifier.onCancel(cpOrderID);
                break;
            default:
                QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "未支付", "");
                break;
        }
    }
}
