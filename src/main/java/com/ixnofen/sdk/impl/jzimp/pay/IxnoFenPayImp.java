/*
 * Singleton that asks the SDK service for an order. The page's PayParams fields plus the user id
 * go to the order path while a waiting dialog shows, and the answer's data comes back on the main
 * thread mapped to a JZOrder.
 */
package com.ixnofen.sdk.impl.jzimp.pay;

import android.app.Activity;

import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ServiceClient;
import com.ixnofen.sdk.order.JZOrder;

import java.util.Map;

/**
 * Pay calls to the SDK service.
 */
public class IxnoFenPayImp {

    private static volatile IxnoFenPayImp instance;

    private IxnoFenPayImp() {
    }

    public static IxnoFenPayImp getInstance() {
        if (instance == null) {
            synchronized (IxnoFenPayImp.class) {
                if (instance == null) {
                    instance = new IxnoFenPayImp();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the service for an order of the page's fields for the user.
     */
    public void createOrderId(Activity activity, PayParams data, String userid, ModelCallback<JZOrder> callback) {
        Map<String, String> params = ServiceClient.fields(data);
        // Put after the PayParams fields, so it replaces any userid key that came from them.
        params.put("userid", userid);
        ServiceClient.postWaiting(activity, "order", params, "正在创建订单...", JZOrder.class, callback);
    }
}
