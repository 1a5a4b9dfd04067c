/*
 * Routes payment requests to the CZSDK singleton, which creates the backend order and runs the
 * channel recharge. Every method name counts as supported, and no order extension is supplied.
 */
package com.ixnofen.sdk.czsdk;

import android.app.Activity;

import com.ixnofen.sdk.IPay;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;

public class CZPay implements IPay {


    public CZPay(Activity activity){

    }

    @Override
    public void pay(PayParams data) {
        CZSDK.getInstance().pay(JZSDK.getInstance().getContext(),data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public String getOrderExtension() {
        return null;
    }
}
