/*
 * Bridges JavaScript calls, marked with JavascriptInterface, to the JZUser, JZPay and JZRole
 * singletons. Each bridged method except openGame logs its call, asks the matching singleton
 * whether it supports a named capability, and forwards only then; otherwise it just logs. The
 * payment and role calls take a JSON string that Gson turns into PayParams or RoleInfo before
 * forwarding. Logging goes through debug, which prints only when BuildConfig.DEBUG is set.
 */
package com.midedex.sqsg;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.plugin.JZPay;
import com.ixnofen.sdk.plugin.JZRole;
import com.ixnofen.sdk.plugin.JZUser;

public class AndroidtoJs {
	private static final String TAG = "AndroidtoJs";
	// 是否调试模式
	private static final boolean ISDUBG = BuildConfig.DEBUG;
	MainActivity mainActivity;

	public AndroidtoJs(MainActivity activity) {
		this.mainActivity = activity;
	}

	public void debug(String message) {
		if (ISDUBG) {
			Log.d(TAG, message);
		}
	}

	private PayParams getPayParams(String json) {
		// A new Gson is built on each call, and JSON keys fill PayParams fields whose names match
		// them.
		return new Gson().fromJson(json, PayParams.class);
	}

	private RoleInfo getRoldInfo(String json) {
		return new Gson().fromJson(json, RoleInfo.class);
	}

	@JavascriptInterface
	public void openGame() {
		debug("openGame");
	}

	@JavascriptInterface
	public void login() {
		debug("login");
		// On a false support check the JavaScript call ends with only a debug log, and nothing is
		// forwarded.
		if (JZUser.getInstance().isSupport("login")) {
			JZUser.getInstance().login();
		} else {
			debug("sdk不支持login方法");
		}
	}

	@JavascriptInterface
	public void orderAndPay(String jsonData) {
		debug("orderAndPay payJson=" + jsonData);
		if (JZPay.getInstance().isSupport("orderAndPay")) {
			PayParams params = getPayParams(jsonData);
			JZPay.getInstance().pay(params);
		} else {
			debug("plugs no support orderAndPay");
		}
	}

	@JavascriptInterface
	public void submitGameRoleInfo(String jsonData) {
		debug("submitRoldInfo jsondata=" + jsonData);
		if (JZRole.getInstance().isSupport("submitGameRoleInfo")) {
			RoleInfo roleInfo = getRoldInfo(jsonData);
			JZRole.getInstance().submitGameRoleInfo(roleInfo);
		} else {
			debug("plugs no support orderAndPay");
		}
	}

	@JavascriptInterface
	public void logout() {
		debug("logout");
		if (JZUser.getInstance().isSupport("logout")) {
			
			JZUser.getInstance().logout();
		} else {
			debug("sdk不支持logout方法");
		}
	}

	@JavascriptInterface
	public void isVerified() {
		debug("isVerified");
		if (JZUser.getInstance().isSupport("isVerified")) {
			JZUser.getInstance().isVerified();
		} else {
			debug("plugs no support checkVerified");
		}
		
	}
}
