/*
 * Singleton that sends the game-level calls to the SDK service through ServiceClient. Init and the
 * init check turn the answer into a notifier call on the main thread. The pay state, role and exit
 * reports pass no callback, so their outcome is only logged. Each method returns at once while the
 * request runs on a worker thread.
 */
package com.ixnofen.sdk.impl.jzimp.game;

import android.app.Activity;

import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ServiceClient;
import com.ixnofen.sdk.notifier.InitCheckNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Game calls to the SDK service: init, the init check and the reports.
 */
public class IxnoFenGameImp {

    private static volatile IxnoFenGameImp instance;

    private IxnoFenGameImp() {
    }

    public static IxnoFenGameImp getInstance() {
        if (instance == null) {
            synchronized (IxnoFenGameImp.class) {
                if (instance == null) {
                    instance = new IxnoFenGameImp();
                }
            }
        }
        return instance;
    }

    /**
     * A null notifier gets no result.
     */
    public void InitIxnoFenService(Activity activity, final JzInitNotifier jzInitNotifier) {
        // Sends no fields of its own; only ServiceClient's base parameters go out.
        ServiceClient.post(activity, "init", new HashMap<String, String>(), new ModelCallback<JSONObject>() {
            @Override
            public void onFailure(int errorCode, Throwable t) {
                if (jzInitNotifier != null) {
                    jzInitNotifier.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (jzInitNotifier != null) {
                    // When the answer has no data object, ServiceClient still reports success with
                    // null, and String.valueOf turns that into the string "null".
                    jzInitNotifier.onSuccess(String.valueOf(result));
                }
            }
        });
    }

    public void InitCheck(Activity activity, final InitCheckNotifier initCheckNotifier) {
        ServiceClient.post(activity, "initCheck", new HashMap<String, String>(), new ModelCallback<JSONObject>() {
            @Override
            public void onFailure(int errorCode, Throwable t) {
                // Unlike InitIxnoFenService there is no null check here, so a notifier must be
                // passed. onFailed covers both a network error and a non-zero code from the
                // service.
                initCheckNotifier.onFailed();
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The answer's data is not read; code 0 alone counts as a pass.
                initCheckNotifier.onSuccess();
            }
        });
    }

    public void reportPayState(Activity activity, String userid, String orderid, String payact) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("orderid", orderid);
        params.put("payact", payact);
        // Without a callback, a failed report is only logged and is not retried.
        ServiceClient.post(activity, "paystate", params, null);
    }

    public void uploadRoleInfo(Activity activity, RoleInfo roleInfo) {
        // The form keys are RoleInfo's field names, such as gameRoleID and roletype, and fields
        // left null are not sent.
        ServiceClient.post(activity, "role", ServiceClient.fields(roleInfo), null);
    }

    public void reportExitGame(Activity activity, String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        ServiceClient.post(activity, "exit", params, null);
    }
}
