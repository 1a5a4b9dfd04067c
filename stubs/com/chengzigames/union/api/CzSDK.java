package com.chengzigames.union.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chengzigames.union.api.entity.PayInfo;
import com.chengzigames.union.api.entity.RoleInfo;
import com.chengzigames.union.api.listener.IExitListener;
import com.chengzigames.union.api.listener.ILoginListener;
import com.chengzigames.union.api.listener.ILogoutListener;
import com.chengzigames.union.api.listener.IRechargeListener;
import com.chengzigames.union.connect.AbsSdkPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the union SDK's entry point: the game's Activity creation builds the channel
 * plugin that res/raw/chengzi_channel names, and every call is handed to it.
 */
public class CzSDK {

    private static AbsSdkPlugin plugin;

    public static void onActivityCreate(Activity activity) {
        try {
            String className = AbsSdkPlugin.channelConfig(activity).getString("plugin");
            plugin = (AbsSdkPlugin) Class.forName(className).getConstructor(Context.class)
                    .newInstance(activity.getApplicationContext());
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("channel plugin not built", e);
        }
        plugin.onApplicationCreate(activity.getApplication());
        plugin.onCreate(activity);
    }

    public static void setGlobalLogoutListener(ILogoutListener listener) {
        plugin.logoutListener = listener;
    }

    public static void onActivityStart(Activity activity) {
        plugin.onStart(activity);
    }

    public static void onActivityRestart(Activity activity) {
        plugin.onRestart(activity);
    }

    public static void onActivityResume(Activity activity) {
        plugin.onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        plugin.onPause(activity);
    }

    public static void onActivityStop(Activity activity) {
        plugin.onStop(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        plugin.onDestroy(activity);
    }

    public static void onActivityBackPressed(Activity activity) {
        plugin.onBackPressed(activity);
    }

    public static void onActivityNewIntent(Activity activity, Intent intent) {
        plugin.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugin.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void login(Activity activity, ILoginListener listener) {
        plugin.loginListener = listener;
        plugin.login(activity);
    }

    public static void logout(Activity activity) {
        plugin.logout(activity);
    }

    /**
     * Hands the order to the plugin as serverPayData: the goods are Ext1 (id) and Ext2 (name),
     * one of them for the whole price, and the order id comes back as extrasParams.
     */
    public static void recharge(Activity activity, PayInfo payInfo, IRechargeListener listener) {
        JSONObject payData = new JSONObject();
        try {
            payData.put("goodsID", payInfo.getExt1());
            payData.put("goodsName", payInfo.getExt2());
            payData.put("cpOrderID", payInfo.getOrderId());
            payData.put("count", 1);
            payData.put("amount", payInfo.getPrice());
            payData.put("extrasParams", payInfo.getOrderId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        payInfo.setServerPayData(payData.toString());
        plugin.rechargeListener = listener;
        plugin.pay(activity, payInfo);
    }

    public static void onRoleChange(RoleInfo roleInfo) {
        plugin.onRoleInfoChange(roleInfo);
    }

    public static void onGameStart(RoleInfo roleInfo) {
        plugin.onEnterGame(roleInfo);
    }

    public static void exit(Activity activity, RoleInfo roleInfo, IExitListener listener) {
        plugin.exitListener = listener;
        plugin.exit(activity, roleInfo, listener);
    }
}
