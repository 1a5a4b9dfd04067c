/*
 * Bridges the union plugin layer to QuickSDK: it reads the product code and key from the SDK
 * params, registers QuickSDK notifiers, and turns QuickSDK callbacks into the union notifyLogin,
 * notifyPay, restart and exit calls. Login may arrive before QuickSDK init has finished, so a flag
 * records the request and the init-success notifier replays it. Role data sent through onEnterGame
 * or onRoleInfoChange is cached in fields and reused by pay. A successful channel login is checked
 * against the union server on a worker thread, and only then is the union user set and login
 * success reported.
 */
package com.talnera.union.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.chengzigames.union.api.entity.PayInfo;
import com.chengzigames.union.api.entity.RoleInfo;
import com.chengzigames.union.api.listener.IExitListener;
import com.chengzigames.union.connect.AbsSdkPlugin;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK and User singletons are shared, so the notifiers set in initQkNotifiers must be
 * registered before Sdk.init runs for init results to reach this class.
 */
public class CzQuickGameSDKPlugin extends AbsSdkPlugin {

    /**
     * Read from the "productCode" and "productKey" keys of getSDKParams() in onCreate, then passed
     * to every Sdk.init call.
     */
    private String productCode;
    private String productKey;
    /**
     * Set only by the init-success notifier; until then login() starts init instead of calling
     * User.login.
     */
    private boolean isInited;
    /**
     * Set by every login() call and never cleared in this class, so any later init success or
     * failure is treated as a waiting login.
     */
    private boolean isDoLogined;

    /**
     * Cached by onSubmitGameInfo and reused by pay; they stay null until onSubmitGameInfo first
     * runs.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String roleLevel;

    public CzQuickGameSDKPlugin(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity activity) {
        // The superclass runs first so getSDKParams, getOrientation and getCurrentActivity can be
        // used below.
        super.onCreate(activity);
        try {
            // A missing key or bad JSON throws JSONException, which is only printed; init below
            // still runs with whatever the two fields hold.
            JSONObject jo = new JSONObject(getSDKParams());
            productCode = jo.getString("productCode");
            productKey = jo.getString("productKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 横竖屏设置: 游戏支持横屏显示, 那么值为true, 否则为false
        QuickSDK.getInstance().setIsLandScape(getOrientation() == 0);
        // 设置回调
        this.initQkNotifiers();
        // 游戏初始化
        Sdk.getInstance().init(activity, productCode, productKey);
        // 游戏生命周期SDK执行
        Sdk.getInstance().onCreate(activity);
    }

    /**
     * 进入游戏执行登录
     */
    @Override
    public void login(Activity activity) {
        // Recorded before the init check so a login that starts init is replayed by the
        // init-success notifier.
        isDoLogined = true;
        if (isInited) {
            User.getInstance().login(activity);
        } else {
            // Notifiers are registered again before this second init so its result reaches
            // isInited and the pending-login check.
            this.initQkNotifiers();
            // 游戏初始化
            Sdk.getInstance().init(activity, productCode, productKey);
        }
    }

    @Override
    public void onApplicationCreate(Application app) {

    }

    @Override
    public void pay(final Activity activity, PayInfo payParams) {
        // The server pay data must be a JSON object with goodsID, goodsName, cpOrderID, count,
        // amount and extrasParams; count and amount must be ints.
        String serverPayData = payParams.getServerPayData();
        try {
            JSONObject job = new JSONObject(serverPayData);
            final String goodsID = job.getString("goodsID");
            final String goodsName = job.getString("goodsName");
            final String cpOrderID = job.getString("cpOrderID");
            final int count = job.getInt("count");
            final int amount = job.getInt("amount");
            final String extrasParams = job.getString("extrasParams");

            // Role fields come from the last onSubmitGameInfo call, or are null if none has been
            // made.
            GameRoleInfo roleInfo = new GameRoleInfo();//创建对象
            roleInfo.setServerID(serverId);                  //游戏区服ID
            roleInfo.setServerName(serverName);                    //游戏区服名称
            roleInfo.setGameRoleName(roleName);                   //角色名称
            roleInfo.setGameRoleID(roleId);                        //角色Id
            roleInfo.setGameUserLevel(roleLevel);                     //角色等级

            OrderInfo orderInfo = new OrderInfo();//创建对象
            orderInfo.setCpOrderID(cpOrderID);                //订单号
            orderInfo.setGoodsName(goodsName);                //商品名称
            orderInfo.setCount(count);                                //购买数量
            orderInfo.setAmount(amount);                             //总金额
            orderInfo.setGoodsID(goodsID);                        //商品id
            orderInfo.setExtrasParams(extrasParams);

            // The outcome arrives later through the PayNotifier set in initQkNotifiers, not as a
            // return value here.
            Payment.getInstance().pay(activity, orderInfo, roleInfo);
        } catch (Exception e) {
            // Any parse error, such as a missing "amount" key, ends here and reports a pay failure
            // right away, so Payment.pay is never reached.
            e.printStackTrace();
            Log.i("czsdk", "" + e.getMessage());
            notifyPayFailed("支付失败..");
        }
    }


    @Override
    public void onEnterGame(RoleInfo roleInfo) {
        onSubmitGameInfo(roleInfo);
    }

    @Override
    public void onRoleInfoChange(RoleInfo roleInfo) {
        onSubmitGameInfo(roleInfo);
    }

    /**
     * Both onEnterGame and onRoleInfoChange route here, so each role update refreshes the cache
     * that pay reads.
     */
    public void onSubmitGameInfo(RoleInfo gameInfo) {
        // Null or empty values become "", so for a role with no server name, serverName is stored
        // and sent as "".
        roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ?"" : gameInfo.getRoleId();
        roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ? "" : gameInfo.getRoleName();
        serverId = TextUtils.isEmpty(gameInfo.getServerId()) ? "" : gameInfo.getServerId();
        serverName = TextUtils.isEmpty(gameInfo.getServerName()) ? "" : gameInfo.getServerName();
        roleLevel = TextUtils.isEmpty(gameInfo.getRoleLevel()) ? "" : gameInfo.getRoleLevel();
        GameRoleInfo roleInfo = new GameRoleInfo();//创建对象
        roleInfo.setServerID(serverId);                         //游戏区服ID
        roleInfo.setServerName(serverName);                     //游戏区服名称
        roleInfo.setGameRoleName(roleName);                     //角色名称
        roleInfo.setGameRoleID(roleId);                         //角色Id
        roleInfo.setGameUserLevel(roleLevel);                   //角色等级
        // The union role carries none of these but the level, so the others are sent empty.
        roleInfo.setVipLevel("");                             //vip等级
        roleInfo.setGameBalance("");                          //游戏币余额
        roleInfo.setGameUserLevel(roleLevel);          //角色等级
        roleInfo.setPartyName("");                      //工会、帮派
        roleInfo.setRoleCreateTime("");              //角色创建时间
        roleInfo.setPartyId("");                           //角色所属帮派id
        roleInfo.setGameRoleGender("");                  //性别
        roleInfo.setGameRolePower("");                           //角色战力
        roleInfo.setPartyRoleId("");                             //角色所属帮派中的角色Id
        roleInfo.setPartyRoleName("");                         //角色所属帮派中的角色名称
        roleInfo.setProfessionId("");                            //角色职业id
        roleInfo.setProfession("");                          //角色职业名称
        roleInfo.setFriendlist("");                             //好友关系

        // getCurrentActivity() is used because the role update does not carry an activity.
        User.getInstance().setGameRoleInfo(getCurrentActivity(), roleInfo, false);
    }

    @Override
    public void exit(final Activity activity, RoleInfo roleInfo, IExitListener exitListener) {
        // When QuickSDK reports that the channel shows its own exit dialog, exit is called at
        // once; otherwise a local confirm dialog asks first.
        if (QuickSDK.getInstance().isShowExitDialog()) //渠道弹出退出框
        {
            Sdk.getInstance().exit(activity);
        } else {
            // Choosing cancel closes the dialog and nothing else happens; the exit listener and
            // role are not used on either path.
            new AlertDialog.Builder(activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(activity);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Each setter returns the QuickSDK instance, which lets all six notifiers be registered in one
     * chained call.
     */
    private void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                //初始化成功回调
                Log.i("czsdk", "初始化成功");
                // Both the flag and the replayed login depend on this callback, because login()
                // only calls User.login directly after init has succeeded.
                isInited = true;
                if (isDoLogined) {
                    User.getInstance().login(getCurrentActivity());
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                //初始化失败回调
                Log.i("czsdk", "初始化失败:" + message);
                // A login waiting on this init fails with it.
                if (isDoLogined) {
                    // Only a login that is waiting reports this failure; init failing before any
                    // login() call is just logged.
                    notifyLoginFailed(message);
                }
            }
        }).setLoginNotifier(new LoginNotifier() {
            // A null userInfo is logged nowhere and reports neither success nor failure.
            @Override
            public void onSuccess(UserInfo userInfo) {
                //登陆成功回调
                if (userInfo != null) {
                    Log.i("czsdk", "登陆成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  " + userInfo.getUserName());
                    // Login success is not reported here; it waits for the union server check
                    // started in tokenCheck.
                    tokenCheck(userInfo.getToken(), userInfo.getUID());
                }
            }

            @Override
            public void onCancel() {
                //登陆取消回调
                Log.i("czsdk", "取消登陆");
                // A cancelled channel login is reported to the union layer as a failure with that
                // message.
                notifyLoginFailed("取消登陆");
            }

            @Override
            public void onFailed(String message, String trace) {
                //登陆失败回调
                Log.i("czsdk", "登陆失败:" + message);
                notifyLoginFailed(message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                //注销成功回调
                Log.i("czsdk", "注销成功");
                //注销后重启游戏
                restartApp(mContext);
            }

            @Override
            public void onFailed(String message, String trace) {
                //注销失败回调
                Log.i("czsdk", "注销失败:" + message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            // The app restarts whether userInfo is null or not, so the new account takes effect
            // through a fresh launch.
            @Override
            public void onSuccess(UserInfo userInfo) {
                //切换成功回调
                if (userInfo != null) {
                    Log.i("czsdk", "切换账号成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  " + userInfo.getUserName());
                }
                //切换账号后重启游戏
                restartApp(mContext);
            }

            @Override
            public void onFailed(String message, String trace) {
                //切换失败回调
                Log.i("czsdk", "切换账号失败:" + message);
            }

            @Override
            public void onCancel() {
                //切换取消回调
                Log.i("czsdk", "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                //支付成功回调
                Log.i("czsdk", "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                // The SDK and CP order IDs are only logged, and the union layer gets a success
                // with no order data.
                notifyPaySuccess();
            }

            @Override
            public void onCancel(String cpOrderID) {
                //支付取消回调
                Log.i("czsdk", "支付取消，cpOrderID:" + cpOrderID);
                notifyPayCancel();
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                //支付失败回调
                Log.i("czsdk", "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
                notifyPayFailed(message);
            }
        }).setExitNotifier(new ExitNotifier() {
            // All activities are finished before the process is killed, the same order used for
            // both the channel dialog path and the local dialog path.
            @Override
            public void onSuccess() {
                //退出成功回调
                finishAllActivitys();
                killProcess();
            }

            @Override
            public void onFailed(String message, String trace) {
                //退出失败回调
                Log.i("czsdk", "退出失败：" + message);
            }
        });
    }

    // Verifies the channel login token with the union server on a background thread
    private void tokenCheck(final String token, final String uid) {
        // The check runs off the calling thread, so the notifyLogin calls below are made on this
        // worker thread.
        new Thread(new Runnable() {
            // A null response or a non-success response both report login failure, the latter with
            // the server's message.
            private void result(final TokenVerifyResponse resp, final String userid) {
                if (null!=resp) {
                    if (resp.isSuccess()) {
                        com.chengzigames.union.api.entity.UserInfo ui;
                        // The server's unique key wins when it is non-empty; otherwise the key
                        // from createUniqueKey(uid) is used, with the server token in both cases.
                        if (!TextUtils.isEmpty(resp.uSdkUniqueKey)) {
                            ui = new com.chengzigames.union.api.entity.UserInfo(resp.uSdkUniqueKey, resp.uSdkToken);
                        } else {
                            ui = new com.chengzigames.union.api.entity.UserInfo(userid, resp.uSdkToken);
                        }
                        // The current user is set before success is reported, so listeners see it
                        // during notifyLoginSuccess.
                        setCurrentUser(ui);
                        notifyLoginSuccess(ui);
                    } else {
                        notifyLoginFailed(resp.getRespMsg());
                    }
                }else {
                    notifyLoginFailed("登录失败.");
                }

            }

            @Override
            public void run() {
                try {
                    // This derived key, not the raw channel uid, is what tokenVerify receives and
                    // the fallback user ID.
                    String userid = createUniqueKey(uid);
                    Hashtable<String, Object> params = new Hashtable<>(); // 新建参数哈希表
                    params.put("token", token);
                    params.put("uid", uid);
                    // The channel token and uid travel as params, while userid is passed both to
                    // tokenVerify and on to result.
                    result(tokenVerify(getCurrentActivity(), userid, params), userid);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from key creation or verification is reported with the same
                    // message as a null response.
                    notifyLoginFailed("登录失败.");
                }
            }
        }).start();
    }

    /**
     * Each lifecycle hook below calls the superclass first, then forwards the same event to the
     * QuickSDK Sdk singleton.
     */
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // QuickSDK takes only the intent here, so the activity goes to the superclass alone.
        Sdk.getInstance().onNewIntent(intent);
    }
}
