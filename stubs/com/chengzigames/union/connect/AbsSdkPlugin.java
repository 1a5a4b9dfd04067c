package com.chengzigames.union.connect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.chengzigames.union.api.entity.PayInfo;
import com.chengzigames.union.api.entity.RoleInfo;
import com.chengzigames.union.api.entity.UserInfo;
import com.chengzigames.union.api.listener.IExitListener;
import com.chengzigames.union.api.listener.ILoginListener;
import com.chengzigames.union.api.listener.ILogoutListener;
import com.chengzigames.union.api.listener.IRechargeListener;
import com.evnotec.sqsg.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for the union SDK's channel plugin base. CzSDK builds the plugin that
 * res/raw/chengzi_channel names and hands it every call; the notify methods carry the plugin's
 * results back to the listeners CzSDK was given. tokenVerify stands in for the union's sign-in
 * server.
 */
public abstract class AbsSdkPlugin {

    /**
     * The union sign-in server's answer to a channel token.
     */
    public static class TokenVerifyResponse {
        public String uSdkUniqueKey;
        public String uSdkToken;
        private final String respMsg;

        TokenVerifyResponse(String uSdkUniqueKey, String uSdkToken, String respMsg) {
            this.uSdkUniqueKey = uSdkUniqueKey;
            this.uSdkToken = uSdkToken;
            this.respMsg = respMsg;
        }

        public boolean isSuccess() {
            return respMsg == null;
        }

        public String getRespMsg() {
            return respMsg;
        }
    }

    protected Context mContext;
    private final JSONObject channel;
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private UserInfo currentUser;

    /**
     * The listeners of the calls under way, set by CzSDK.
     */
    public ILoginListener loginListener;
    public ILogoutListener logoutListener;
    public IRechargeListener rechargeListener;
    public IExitListener exitListener;

    public AbsSdkPlugin(Context context) {
        mContext = context;
        channel = channelConfig(context);
    }

    /**
     * res/raw/chengzi_channel: {"plugin": class, "orientation": 0 landscape or 1 portrait,
     * "params": the channel's SDK params}.
     */
    public static JSONObject channelConfig(Context context) {
        Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.chengzi_channel), "UTF-8");
        try {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IllegalStateException("res/raw/chengzi_channel is not JSON", e);
        } finally {
            scanner.close();
        }
    }

    public String getSDKParams() {
        return String.valueOf(channel.optJSONObject("params"));
    }

    public int getOrientation() {
        return channel.optInt("orientation");
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public abstract void onApplicationCreate(Application app);

    public abstract void login(Activity activity);

    public abstract void pay(Activity activity, PayInfo payParams);

    public abstract void onEnterGame(RoleInfo roleInfo);

    public abstract void onRoleInfoChange(RoleInfo roleInfo);

    public abstract void exit(Activity activity, RoleInfo roleInfo, IExitListener exitListener);

    public void logout(Activity activity) {
        currentUser = null;
        logoutListener.onLogout(new Bundle());
    }

    public void onCreate(Activity activity) {
        activities.add(activity);
        currentActivity = activity;
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        currentActivity = activity;
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        activities.remove(activity);
    }

    public void onBackPressed(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * The union's key for a channel user.
     */
    protected String createUniqueKey(String uid) {
        return "cz_" + uid;
    }

    /**
     * The union sign-in server: a channel login with a token is accepted, and the union issues
     * its own token for the user.
     */
    protected TokenVerifyResponse tokenVerify(Activity activity, String userid, Hashtable<String, Object> params) {
        String token = String.valueOf(params.get("token"));
        if (TextUtils.isEmpty(token)) {
            return new TokenVerifyResponse(null, null, "token校验失败");
        }
        return new TokenVerifyResponse(userid, UUID.nameUUIDFromBytes((userid + ":" + token).getBytes()).toString(), null);
    }

    protected void setCurrentUser(UserInfo userInfo) {
        currentUser = userInfo;
    }

    protected void notifyLoginSuccess(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", userInfo.getUserId());
        bundle.putString("key_token", userInfo.getToken());
        loginListener.onLoginSuccess(bundle);
    }

    protected void notifyLoginFailed(String reason) {
        loginListener.onLoginFailed(reason);
    }

    protected void notifyPaySuccess() {
        rechargeListener.onPaySuccess(new Bundle());
    }

    protected void notifyPayFailed(String reason) {
        rechargeListener.onPayFailed(reason);
    }

    protected void notifyPayCancel() {
        rechargeListener.onPayCancel();
    }

    /**
     * Starts the launcher activity again in a new task and closes the game's activities.
     */
    protected void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finishAllActivitys();
    }

    protected void finishAllActivitys() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Ends the exit: the game's exit listener is told off the main thread, then the process is
     * killed.
     */
    protected void killProcess() {
        final IExitListener listener = exitListener;
        if (listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onSdkExit();
                }
            }).start();
        }
        Process.killProcess(Process.myPid());
    }
}
