package com.ixnofen.sdk.impl.jzimp.login;

import android.app.Activity;

import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ServiceClient;
import com.ixnofen.sdk.user.UserInfo;
import com.ixnofen.sdk.utils.ConfigWrapper;
import com.ixnofen.sdk.utils.SPUtil;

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

    public void authIxnoFenService(Activity activity, Map<String, String> params, ModelCallback<UserInfo> callback, ConfigWrapper.Action... actions) {
        // Shows the waiting dialog, then hands the answer's data to the callback as a UserInfo on
        // the main thread. The actions go with the base parameters.
        ServiceClient.postWaiting(activity, "auth", params, "正在登录...", UserInfo.class, callback, actions);
    }

    /**
     * The user kept at the last login; an empty one before any login.
     */
    public UserInfo getUserInfo(Activity activity) {
        return SPUtil.get("userInfo", UserInfo.class);
    }
}
