package com.ixnofen.sdk.impl.jzimp.pay;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ServiceClient;
import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.utils.ProgressDialogUtils;

import org.json.JSONObject;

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
    public void createOrderId(final Activity activity, PayParams data, String userid, final ModelCallback<JZOrder> callback) {
        Map<String, String> params = ServiceClient.fields(data);
        params.put("userid", userid);
        ProgressDialogUtils.getInstance().show(activity, "正在创建订单...");
        ServiceClient.post(activity, "order", params, new ModelCallback<JSONObject>() {
            @Override
            public void onFailure(int errorCode, Throwable t) {
                ProgressDialogUtils.getInstance().dismiss(activity);
                callback.onFailure(errorCode, t);
            }

            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogUtils.getInstance().dismiss(activity);
                callback.onSuccess(new Gson().fromJson(String.valueOf(result), JZOrder.class));
            }
        });
    }
}
