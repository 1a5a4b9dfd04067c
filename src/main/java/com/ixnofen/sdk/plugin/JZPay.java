/*
 * Holds a lazily created singleton that wraps the payment plugin PluginFactory returns for type
 * code 2. If the factory returns nothing, it falls back to SimpleDefaultPay. Before init() runs,
 * queries return false or null and pay() does nothing.
 */
package com.ixnofen.sdk.plugin;

import com.ixnofen.sdk.IPay;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.PluginFactory;
import com.ixnofen.sdk.impl.SimpleDefaultPay;

public class JZPay {

    private static volatile JZPay instance;
    private IPay payPlugin;

    private JZPay() {
    }

    public static JZPay getInstance() {
        if (instance == null) {
            synchronized (JZPay.class) {
                if (instance == null) {
                    instance = new JZPay();
                }
            }
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        if (payPlugin == null) {
            // After init() the plugin is non-null, either from the factory or from this default
            // built on the JZSDK context.
            payPlugin = new SimpleDefaultPay(JZSDK.getInstance().getContext());
        }
    }

    public boolean isSupport(String funcName) {
        return payPlugin == null ? false : payPlugin.isSupportMethod(funcName);
    }

    public void pay(final PayParams data) {
        if (payPlugin != null) {
            // The pay call is posted through JZSDK to the main thread, so pay() can return before
            // the plugin starts. data is final so the Runnable can capture it.
            JZSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    payPlugin.pay(data);
                }
            });
        }
    }

    public String getOrderExtension() {
        // Returns null when init() has not run yet.
        return payPlugin == null ? null : payPlugin.getOrderExtension();
    }

}
