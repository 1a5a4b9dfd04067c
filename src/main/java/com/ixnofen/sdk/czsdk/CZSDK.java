/*
 * Bridges the host layer (JZSDK and JZGameManager) to the chengzigames CzSDK channel through a
 * lazily created singleton. initSDK must run first: it creates the cached channel RoleInfo and
 * registers this object for Activity callbacks, and through those callbacks onCreate starts
 * backend init and hooks the channel's global logout. Login runs the channel login, then backend
 * authentication. Pay runs backend order creation, then decodes a Base64 JSON extension into a
 * channel PayInfo, then starts the channel recharge. Every outcome goes back to JZSDK, and pay
 * outcomes also go to the backend as a state code.
 */
package com.ixnofen.sdk.czsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.chengzigames.union.api.CzSDK;
import com.chengzigames.union.api.entity.PayInfo;
import com.chengzigames.union.api.entity.RoleInfo;
import com.chengzigames.union.api.listener.IExitListener;
import com.chengzigames.union.api.listener.ILoginListener;
import com.chengzigames.union.api.listener.ILogoutListener;
import com.chengzigames.union.api.listener.IRechargeListener;
import com.ixnofen.sdk.ActivityCallbackAdapter;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.plugin.JZGameManager;
import com.ixnofen.sdk.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ActivityCallbackAdapter so JZSDK can deliver Activity events to it once initSDK has
 * registered it.
 */
public class CZSDK extends ActivityCallbackAdapter {
    private static CZSDK instance;
    private static final String TAG = CZSDK.class.getSimpleName();
    /**
     * Constant true, so debug() always writes to the log, including the decoded pay JSON.
     */
    private static final boolean ISDEBUG = true;
    /**
     * Channel-side role cache, created in initSDK and updated by uploadRoleInfo; exit passes it to
     * CzSDK.exit.
     */
    private RoleInfo sdk_roleInfo;


    private CZSDK() {

    }

    /**
     * Creates the instance on the first call and hands back that same one on every later call.
     */
    static CZSDK getInstance() {
        if (instance == null) {
            instance = new CZSDK();
        }
        return instance;
    }

    /**
     * Each lifecycle override forwards to the matching CzSDK hook and passes JZSDK's context
     * rather than an Activity of its own.
     */
    @Override
    public void onStart() {
        CzSDK.onActivityStart(JZSDK.getInstance().getContext());
    }

    @Override
    public void onResume() {
        CzSDK.onActivityResume(JZSDK.getInstance().getContext());
    }

    @Override
    public void onRestart() {
        CzSDK.onActivityRestart(JZSDK.getInstance().getContext());
    }


    @Override
    public void onBackPressed() {
        CzSDK.onActivityBackPressed(JZSDK.getInstance().getContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        CzSDK.onActivityNewIntent(JZSDK.getInstance().getContext(), intent);
    }

    @Override
    public void onPause() {
        CzSDK.onActivityPause(JZSDK.getInstance().getContext());
    }

    @Override
    public void onStop() {
        CzSDK.onActivityStop(JZSDK.getInstance().getContext());
    }

    @Override
    public void onDestroy() {
        CzSDK.onActivityDestroy(JZSDK.getInstance().getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CzSDK.onActivityResult(JZSDK.getInstance().getContext(), requestCode, resultCode, data);
    }

    @Override
    public void onCreate() {
        CzSDK.onActivityCreate(JZSDK.getInstance().getContext());
        // Registered once for the whole channel. In this class it is the only path from a channel
        // logout to JZSDK.onLogoutSuccess; switchLogin calls that method directly without the
        // channel.
        CzSDK.setGlobalLogoutListener(new ILogoutListener() {
            @Override
            public void onLogout(Bundle bundle) {
                JZSDK.getInstance().onLogoutSuccess();
            }
        });
        // Init success or failure reaches JZSDK only from here, so this object must be registered
        // through initSDK before the Activity's onCreate is dispatched.
        JZGameManager.getInstance().initService(new JzInitNotifier() {
            @Override
            public void onSuccess(String objectJson) {
                JZSDK.getInstance().onInitSuccess();
            }

            @Override
            public void onFailed() {
                JZSDK.getInstance().onInitFailed("","");
            }
        });
    }

    /**
     * Creates a fresh role cache and registers for Activity callbacks; the activity argument is
     * not used.
     */
    void initSDK(Activity activity) {
        sdk_roleInfo = new RoleInfo();
        JZSDK.getInstance().setActivityCallback(this);
    }

    void login() {
        // The channel login result is handed to loginService for backend authentication rather
        // than reported directly.
        CzSDK.login(JZSDK.getInstance().getContext(), new ILoginListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                String key_user_id = bundle.getString("key_user_id");
                String key_token = bundle.getString("key_token");
                // Backend authentication starts only when both the user id and the token are
                // present; they are sent under the keys userId and token.
                if (key_user_id != null && key_token != null) {
                    Map<String,String> loginParms = new HashMap<>();
                    loginParms.put("userId", key_user_id);
                    loginParms.put("token", key_token);
                    loginService(JZSDK.getInstance().getContext(),loginParms);
                }
            }

            @Override
            public void onLoginFailed(String reason) {
                JZSDK.getInstance().onLoginFailed("sdk login failed","");
            }
        });
    }

    void logout() {
        // No listener is passed here; in this class a logout reaches JZSDK only through the global
        // listener registered in onCreate.
        CzSDK.logout(JZSDK.getInstance().getContext());
    }

    void switchLogin(){
        // Reports logout success straight to JZSDK without calling the channel's logout.
        JZSDK.getInstance().onLogoutSuccess();
    }

    /**
     * 登录相同部分
     *
     * @param activity
     * @param channelParms
     */
    private void loginService(Activity activity, Map<String,String> channelParms) {
        // Authenticates the channel credentials with the backend and reports the resulting
        // UserInfo to JZSDK.
        JZGameManager.getInstance().authIxnoFenService(activity, channelParms, new AuthLoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    JZSDK.getInstance().onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                // The error code is ignored, and any backend failure is reported as the same fixed
                // login failure.
                throwable.printStackTrace();
                JZSDK.getInstance().onLoginFailed("登录失败","服务器返回异常");
            }
        });
    }

    /**
     * 支付
     *
     * @param activity
     * @param payParams
     */
    public void pay(final Activity activity, final PayParams payParams) {
        debug("pay");
        // Order creation runs on the backend first. The channel recharge starts only from its
        // success callback and uses data the backend returned rather than payParams.
        JZGameManager.getInstance().createOrderId(JZSDK.getInstance().getContext(), payParams, new CreateOrderIdNotifier() {
            @Override
            public void onSuccess(final JZOrder jzOrder) {
                // A null order fails the pay against the caller's order id from payParams.
                if (jzOrder == null) {
                    JZSDK.getInstance().onPayFailed(payParams.getOrderID(), "", "");
                    return;
                } else {
                    // The extension must be a non-null, non-empty Base64 string that carries the
                    // pay JSON.
                    if (jzOrder.getExtension() != null && !"".equals(jzOrder.getExtension())){
                        // The decoded bytes become a String in the platform default charset, which
                        // is then logged through debug.
                        String json = new String(Base64.decode(jzOrder.getExtension(), Base64.DEFAULT));
                        debug("json="+json);
                        String Price = "";
                        String OrderId = "";
                        String ServerId = "";
                        String ServerName = "";
                        String RoleId = "";
                        String RoleName = "";
                        String RoleLevel = "";
                        String Ext1 = "";
                        String Ext2 = "";
                        // If parsing fails, every field stays as "" and the code goes on to build
                        // PayInfo, where the empty Price fails the pay.
                        try {
                            JSONObject jo = new JSONObject(json);
                            // optString returns an empty string for a missing key, so absent
                            // fields reach PayInfo as "" and an absent Price fails below.
                            Price = jo.optString("Price");
                            OrderId = jo.optString("OrderId");
                            ServerId = jo.optString("ServerId");
                            ServerName = jo.optString("ServerName");
                            RoleId = jo.optString("RoleId");
                            RoleName = jo.optString("RoleName");
                            RoleLevel = jo.optString("RoleLevel");
                            Ext1 = jo.optString("Ext1");
                            Ext2 = jo.optString("Ext2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        PayInfo payInfo = new PayInfo();

                        // Price must be an integer, e.g. "600" gives 600; an empty or other Price,
                        // such as "" or "6.00", fails the pay.
                        try {
                            payInfo.setPrice(Integer.valueOf(Price));
                        } catch (NumberFormatException e) {
                            JZSDK.getInstance().onPayFailed(payParams.getOrderID(), "", "");
                            return;
                        }
                        payInfo.setOrderId(OrderId);
                        payInfo.setServerId(ServerId);
                        payInfo.setServerName(ServerName);
                        payInfo.setRoleId(RoleId);
                        payInfo.setRoleName(RoleName);
                        payInfo.setRoleLevel(RoleLevel);
                        payInfo.setExt1(Ext1);
                        payInfo.setExt2(Ext2);

                        // Each channel outcome goes to JZSDK and also to the backend as a state
                        // code: "2" for success, "1" for failure, "3" for cancel.
                        CzSDK.recharge(JZSDK.getInstance().getContext(), payInfo, new IRechargeListener() {
                            @Override
                            public void onPaySuccess(Bundle bundle) {
                                // Success reports the backend's sdk and cp order ids plus the
                                // still-encoded extension, while failure and cancel report only
                                // the cp order id.
                                JZSDK.getInstance().onPaySuccess(jzOrder.getSdk_orderid(), jzOrder.getCp_orderid(), jzOrder.getExtension());
                                JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(), "2");
                            }

                            @Override
                            public void onPayFailed(String reason) {
                                JZSDK.getInstance().onPayFailed(jzOrder.getCp_orderid(), "支付异常", "");
                                JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(), "1");
                            }

                            @Override
                            public void onPayCancel() {
                                JZSDK.getInstance().onPayCancle(jzOrder.getCp_orderid());
                                JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(), "3");
                            }
                        });

                    } else {
                        // An empty or missing extension fails the pay with the caller's order id,
                        // and no recharge starts.
                        JZSDK.getInstance().onPayFailed(payParams.getOrderID(), "", "");
                        return;
                    }
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                // When backend order creation fails, the code is ignored and a fixed message is
                // reported with the caller's order id.
                throwable.printStackTrace();
                JZSDK.getInstance().onPayFailed(payParams.getOrderID(), "支付失败", "创建订单失败");
            }
        });
    }

    void isVerified(Activity activity){}

    /**
     * Every call uploads to the backend and refreshes the channel role cache; the channel itself
     * is notified only for role type "1" or "2".
     */
    void uploadRoleInfo(com.ixnofen.sdk.RoleInfo roleInfo) {
        JZGameManager.getInstance().uploadRoleInfo(roleInfo);//上传到自己的数据统计端
        sdk_roleInfo.setRoleId(roleInfo.getGameRoleID());
        sdk_roleInfo.setRoleName(roleInfo.getGameRoleName());
        sdk_roleInfo.setRoleLevel(roleInfo.getGameRoleLevel());
        sdk_roleInfo.setServerId(roleInfo.getServerID());
        sdk_roleInfo.setServerName(roleInfo.getServerName());
        // Type "1" goes to the channel as a role change and "2" as game start; any other type
        // leaves the channel uninformed.
        if (roleInfo.getRoletype().equals("1")){
            CzSDK.onRoleChange(sdk_roleInfo);
        }else  if (roleInfo.getRoletype().equals("2")){
            CzSDK.onGameStart(sdk_roleInfo);
        }

    }

    /**
     * sdk退出
     */
    void exit(Activity activity) {
        //在退出SDK后调用退出游戏
        CzSDK.exit(JZSDK.getInstance().getContext(), sdk_roleInfo, new IExitListener() {
            @Override
            public void onSdkExit() {
                // JZSDK hears of exit success before the backend exit report is sent. The channel
                // receives JZSDK's context and the cached role, not the activity parameter of
                // exit.
                JZSDK.getInstance().onExitSuccess();
                //上传退出
                JZGameManager.getInstance().reportExitGame();
            }
        });
    }


    private void debug(String data) {
        if (ISDEBUG) {
            Log.d(TAG, data);
        }
    }

    public boolean isInited() {
        return false;
    }
}
