/*
 * Implements Ijzsdk by delegating to the IxnoFenGameImp, IxnoFenLoginImp and IxnoFenPayImp
 * singletons, and turns their ModelCallback results into the SDK's notifier callbacks. Service
 * start is gated on the READ_PHONE_STATE permission. When the permission is missing, the notifier
 * is stored and a permission request is made. The callback adapter registered in the constructor
 * then starts the service once a result comes back for that request code. Order creation,
 * pay-state and exit reports look up the current user id from IxnoFenLoginImp on every call, and a
 * successful authorisation stores the returned UserInfo under "userInfo" through SPUtil.
 */
package com.ixnofen.sdk.service;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.ixnofen.sdk.ActivityCallbackAdapter;
import com.ixnofen.sdk.Ijzsdk;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.impl.jzimp.game.IxnoFenGameImp;
import com.ixnofen.sdk.impl.jzimp.login.IxnoFenLoginImp;
import com.ixnofen.sdk.impl.jzimp.pay.IxnoFenPayImp;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.InitCheckNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.user.UserInfo;
import com.ixnofen.sdk.utils.Arrays;
import com.ixnofen.sdk.utils.ConfigWrapper;
import com.ixnofen.sdk.utils.PermissionsHelper;
import com.ixnofen.sdk.utils.SPUtil;

import java.util.Map;

public class SdkManager implements Ijzsdk {

    private static final boolean ISDEBUG = true;
    private static final String TAG = SdkManager.class.getSimpleName();
    private static final int REQUEST_BASE = 0xFF0E;
    /**
     * Request code used to match the permission result in the callback adapter with the request
     * made in initService.
     */
    private static final int REQUEST_NECESSARY = REQUEST_BASE + 1;
    /**
     * Captured from JZSDK once, when the object is built. The methods that take no Activity
     * argument use it.
     */
    private Activity mActivity = JZSDK.getInstance().getContext();
    private ActivityCallbackAdapter mCallbackAdapter;
    private JzInitNotifier jzInitNotifier;
    /**
     * Names five of the interface methods. initCheck and authIxnoFenService are not in the list.
     */
    private String[] supportedMethods = new String[]{
            "initService",
            "createOrderId",
            "reportPayState",
            "uploadRoleInfo",
            "reportExitGame",
    };

    public SdkManager(Activity mActivity) {
        mCallbackAdapter = new ActivityCallbackAdapter() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] strings, int[] ints) {
                // Only the request code is checked, not the grant results in ints, so the service
                // starts whether the permission was granted or refused.
                switch (requestCode) {
                    case REQUEST_NECESSARY:
                        Log.i(TAG, "init");
                        // SdkManager.this is needed because the constructor parameter of the same
                        // name hides the field. The notifier is the one initService stored before
                        // it asked for permission.
                        IxnoFenGameImp.getInstance().InitIxnoFenService(SdkManager.this.mActivity, jzInitNotifier);
                        break;
                    default:
                        break;
                }
            }
        };
        // Registers the adapter beside the other Activity callbacks; each of them is called.
        JZSDK.getInstance().setActivityCallback(mCallbackAdapter);
    }

    private void debug(String v) {
        if (ISDEBUG) Log.d(TAG, v);
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        // Looks the name up in supportedMethods.
        return Arrays.contain(supportedMethods, methodName);
    }

    // 用于检测当前SDK是否可正常使用
    @Override
    public void initCheck(final InitCheckNotifier initCheckNotifier) {
        debug("initCheck");
        IxnoFenGameImp.getInstance().InitCheck(mActivity, initCheckNotifier);
    }


    @Override
    @Deprecated
    public void initService() {
        debug("initService");
        // Passes a null notifier, so this deprecated path gets no init callback from initService.
        initService(null);
    }

    @Override
    public void authIxnoFenService(Activity mActivity, Map<String, String> params, final AuthLoginNotifier authLoginNotifier, ConfigWrapper.Action... action) {
        IxnoFenLoginImp.getInstance().authIxnoFenService(mActivity, params, new ModelCallback<UserInfo>() {
            @Override
            public void onFailure(int errorCode, Throwable t) {
                authLoginNotifier.onFailed(errorCode, t);
            }

            @Override
            public void onSuccess(UserInfo result) {
                // The UserInfo is saved before the notifier runs, so it is already stored when the
                // caller's success handler executes.
                SPUtil.put("userInfo", result);
                authLoginNotifier.onSuccess(result);
            }
        }, action);
    }

    @Override
    public void createOrderId(Activity mActivity, PayParams data, final CreateOrderIdNotifier createOrderIdNotifier) {
        debug("createOrderId");
        // The user id is read from IxnoFenLoginImp when the call is made, so the order belongs to
        // whichever user it holds at that moment.
        IxnoFenPayImp.getInstance().createOrderId(mActivity, data, IxnoFenLoginImp.getInstance().getUserInfo(mActivity).getUserid(), new ModelCallback<JZOrder>() {
            @Override
            public void onFailure(int errorCode, Throwable t) {
                createOrderIdNotifier.onFailed(errorCode, t);
            }

            @Override
            public void onSuccess(JZOrder result) {
                createOrderIdNotifier.onSuccess(result);
            }
        });
    }

    @Override
    public void reportPayState(String orderid, String payact) {
        debug("reportPayState");
        // Uses the Activity captured at construction and the current user id, in the same way as
        // reportExitGame.
        IxnoFenGameImp.getInstance().reportPayState(mActivity, IxnoFenLoginImp.getInstance().getUserInfo(mActivity).getUserid(), orderid, payact);
    }

    @Override
    public void uploadRoleInfo(RoleInfo roleInfo) {
        debug("uploadRoleInfo");
        IxnoFenGameImp.getInstance().uploadRoleInfo(mActivity, roleInfo);
    }

    @Override
    public void reportExitGame() {
        debug("reportExitGame");
        IxnoFenGameImp.getInstance().reportExitGame(mActivity, IxnoFenLoginImp.getInstance().getUserInfo(mActivity).getUserid());
    }


    @Override
    public void initService(JzInitNotifier jzInitNotifier) {
        // Stored first so that the permission callback can pass it on if the service start has to
        // wait for the permission dialog.
        this.jzInitNotifier = jzInitNotifier;
        Activity activity = JZSDK.getInstance().getContext();
        final String[] necessaryPermissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
        };
        // The array holds one permission and only index 0 is checked.
        if (!PermissionsHelper.checkSelfPermission(activity, necessaryPermissions[0])) {
            PermissionsHelper.requestSelfPermissions(activity,
                    necessaryPermissions,
                    REQUEST_NECESSARY);// 请求授权, 根据官方文档, 即使当前选择了拒绝本次授权, 下一次仍然会提示授权, 如果勾选了"不再提示", 那么下一次就不会提示授权了
        } else {
            // When the permission is already held, the service starts at once on this thread, with
            // the field Activity and the given notifier.
            IxnoFenGameImp.getInstance().InitIxnoFenService(mActivity, jzInitNotifier);
        }

    }

    @Override
    @Deprecated
    public void authIxnoFenService(Activity mActivity, Map<String, String> params, AuthLoginNotifier authLoginNotifier) {
        // Forwards with an empty Action array, so the varargs overload gets zero actions instead
        // of null.
        this.authIxnoFenService(mActivity, params, authLoginNotifier, new ConfigWrapper.Action[0]);
    }
}
