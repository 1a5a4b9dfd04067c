package com.ixnofen.sdk.impl.jzimp.login;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ServiceClient;
import com.ixnofen.sdk.user.UserInfo;
import com.ixnofen.sdk.utils.ConfigWrapper;
import com.ixnofen.sdk.utils.ProgressDialogUtils;
import com.ixnofen.sdk.utils.SPUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Login calls to the SDK service: the service turns a channel's user id and token into its own
 * user.
 */
public class IxnoFenLoginImp {

    private static volatile IxnoFenLoginImp instance;

    private IxnoFenLoginImp() {
    }

    public static IxnoFenLoginImp getInstance() {
        if (instance == null) {
            synchronized (IxnoFenLoginImp.class) {
                if (instance == null) {
                    instance = new IxnoFenLoginImp();
                }
            }
        }
        return instance;
    }

    public void authIxnoFenService(final Activity activity, Map<String, String> params,
                                   final ModelCallback<UserInfo> callback, ConfigWrapper.Action... actions) {
        ProgressDialogUtils.getInstance().show(activity, "正在登录...");
        ServiceClient.post(activity, "auth", params, new ModelCallback<JSONObject>() {
            @Override
            public void onFailure(int errorCode, Throwable t) {
                ProgressDialogUtils.getInstance().dismiss(activity);
                callback.onFailure(errorCode, t);
            }

            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogUtils.getInstance().dismiss(activity);
                callback.onSuccess(new Gson().fromJson(String.valueOf(result), UserInfo.class));
            }
        }, actions);
    }

    /**
     * The user kept at the last login; an empty one before any login.
     */
    public UserInfo getUserInfo(Activity activity) {
        return SPUtil.get("userInfo", UserInfo.class);
    }
}
