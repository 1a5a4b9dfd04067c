/*
 * Fallback payment that shows a payment dialog for each request. The dialog is obtained once in
 * the constructor, every method name counts as supported, and no order extension is given.
 */
package com.ixnofen.sdk.impl;

import android.app.Activity;

import com.ixnofen.sdk.IPay;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.impl.simple.SimplePayDialog;

public class SimpleDefaultPay implements IPay {

    private SimplePayDialog simplePayDialog;

    public SimpleDefaultPay(Activity activity){
        simplePayDialog = SimplePayDialog.getInstance(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public String getOrderExtension() {
        return null;
    }

    @Override
    public void pay(PayParams data) {
        simplePayDialog.show(data);
    }
}
