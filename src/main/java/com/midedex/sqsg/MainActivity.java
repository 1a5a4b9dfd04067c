/*
 * Hosts a web-based game in a full-screen WebView and bridges it to the JZSDK platform layer.
 * onCreate registers seven notifier callbacks with the SDK singleton and starts SDK init only when
 * the network is up. The WebView is built and pointed at the login URL only after initNotifier
 * reports success. SDK results for login, account switch, payment and identity checks are turned
 * into JSON, Base64-encoded and passed into named JavaScript functions on the page through
 * callWebMethod. Activity lifecycle, permission, intent and result events are forwarded to the
 * SDK, and the WebView is paused, resumed and destroyed with the activity whenever it exists.
 */
package com.midedex.sqsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.Stack;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.SDKTools;
import com.ixnofen.sdk.notifier.ExitNotifier;
import com.ixnofen.sdk.notifier.InitNotifier;
import com.ixnofen.sdk.notifier.LoginNotifier;
import com.ixnofen.sdk.notifier.LogoutNotifier;
import com.ixnofen.sdk.notifier.PayNofitier;
import com.ixnofen.sdk.notifier.SwitchAccountNotifier;
import com.ixnofen.sdk.notifier.VerifiedNotifier;
import com.ixnofen.sdk.plugin.JZUser;
import com.ixnofen.sdk.user.UserInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

	/**
	 * Log tag, the simple class name "MainActivity".
	 */
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Base login address; initWebView appends the SDK app id and platform value to it.
	 */
	private final String GAME_URL = "https://login.example/Wap/Login/WebGameLogin/";
	/**
	 * Full URL built by initWebView; logoutNotifier reloads it to return to the login page.
	 */
	private String finalGameURL;
	/**
	 * Set to this in onCreate before SDK init, so the JavaScript bridge built later in initWebView
	 * receives a non-null activity.
	 */
	private MainActivity gameActivity;
	/**
	 * Null until initWebView runs after a successful SDK init, which is why the lifecycle methods
	 * and logout check it.
	 */
	private WebView mWebView;

	/**
	 * Gate for closeAndroidPDialog; with it true, onCreate calls that method on Android P (API 28)
	 * and later.
	 */
	private static final boolean ISBUG = true;

	/**
	 * Sets ActivityThread.mHiddenApiWarningShown to true on the current ActivityThread through
	 * reflection. Each of the two blocks has its own try, so an exception in the first still lets
	 * the second run; every exception is printed and swallowed.
	 */
	private void closeAndroidPDialog() {
		try {
			Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class<?> cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			// currentActivityThread is static, so invoke takes null as the receiver.
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Precondition: mWebView must already be assigned; initWebView calls this right after
	 * findViewById.
	 */
	public void webViewSetting() {
		// A scale of 0 leaves the initial zoom to the WebView default.
		mWebView.setInitialScale(0);
		mWebView.setVerticalScrollBarEnabled(false);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		debug("CordovaWebView is running on device made by: " + Build.MANUFACTURER);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setMediaPlaybackRequiresUserGesture(false);
		// One private app directory named "database" serves as the path for the web database, the
		// geolocation database and the app cache below.
		String databaseSubdirectory = mWebView.getContext().getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(databaseSubdirectory);

		// Remote debugging of web content turns on only when the APK is built debuggable.
		if (0 != (mWebView.getContext().getApplicationContext().getApplicationInfo().flags
				& ApplicationInfo.FLAG_DEBUGGABLE)) {
			enableRemoteDebugging();
		}
		settings.setGeolocationDatabasePath(databaseSubdirectory);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		// Enable app cache
		settings.setAppCacheMaxSize(5 * 1048576);
		// The cap above, 5 * 1048576, is 5,242,880 bytes (5 MiB).
		settings.setAppCachePath(databaseSubdirectory);
		settings.setAppCacheEnabled(true);
	}

	private void enableRemoteDebugging() {
		try {
			// This setting is static and process-wide, so it affects every WebView in the app, not
			// just mWebView.
			WebView.setWebContentsDebuggingEnabled(true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs methodName(json) inside the page. It hops to the UI thread and then queues on
	 * mWebView's message queue, so mWebView must already exist. Loading a "javascript:" URL
	 * evaluates the call in the current page; for example, methodName "payNotifier" with json "X"
	 * gives javascript:payNotifier("X").
	 */
	public void callWebMethod(final String methodName, final String json) {

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.post(new Runnable() {

					@Override
					public void run() {
						// json goes inside a double-quoted JS literal without escaping; callers
						// here pass Base64 text, whose alphabet has no double quote.
						String jsStr = "javascript:" + methodName + "(\"" + json + "\")";
						Log.d(TAG, "call js :" + jsStr);
						mWebView.loadUrl(jsStr);
					}
				});
			}
		});
	}

	public void debug(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * Returns the value from Stack.getDeviceId for the telephony service, or an empty string when
	 * that value is null or any exception is thrown; the result is never null.
	 */
	public String getIMEI(Context ctx) {
		TelephonyManager tm;
		String imei = "";
		try {
			tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			imei = Stack.getDeviceId(tm);
			if (imei == null)
				imei = "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imei;
	}

	/**
	 * Must run on the UI thread; initNotifier and logoutNotifier both reach it through
	 * runOnUiThread.
	 */
	public void initWebView() {
		mWebView = findViewById(R.id.webview);
		// A plain WebViewClient keeps page navigations inside this WebView instead of handing them
		// to an outside browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.getSettings().setSupportMultipleWindows(true);
		mWebView.getSettings().setSupportMultipleWindows(true);
		webViewSetting();
		mWebView.addJavascriptInterface(new AndroidtoJs(gameActivity), "gameActivity");
		// Example: app id "100" and platform "7" give .../WebGameLogin/100/7.
		finalGameURL = GAME_URL + JZSDK.getInstance().getSdkAppId() + "/" + JZSDK.getInstance().getPf();
		Log.d("MainActivity", "finalGameURL=" + finalGameURL);
		mWebView.loadUrl(finalGameURL);
	}

	/**
	 * Receives the result of JZSDK.init from onCreate. Success builds the game WebView; failure
	 * shows a toast telling the player to check the network, then finishes and ends the process.
	 */
	InitNotifier initNotifier = new InitNotifier() {

		@Override
		public void onSuccess() {
			debug("initNotifier onSuccess");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initWebView();
				}
			});
		}

		@Override
		public void onFailed(String message, String msg) {
			debug("initNotifier onFailed");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MainActivity.this, "初始化失败！请检查网络再重新打开游戏！", Toast.LENGTH_LONG).show();
					finish();
					// System.exit(0) ends the whole process right after finish, not just this
					// activity.
					System.exit(0);
				}
			});
		}
	};

	/**
	 * On success the user info is serialized with Gson, Base64-encoded and passed to the page's
	 * loginNotifier function.
	 */
	LoginNotifier loginNotifier = new LoginNotifier() {

		@Override
		public void onSuccess(UserInfo userInfo) {
			debug("loginNotifier onSuccess userInfo=" + new Gson().toJson(userInfo));
			String json = new Gson().toJson(userInfo);
			debug("loginNotifier onSuccess call back json =" + json);
			callWebMethod("loginNotifier", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
		}

		@Override
		public void onFailed(String code, String message) {
			debug("loginNotifier onFailed:");
			// A failed login is started again when the SDK reports support for login; otherwise
			// the failure is only logged.
			if (JZUser.getInstance().isSupport("login")) {
				JZUser.getInstance().login();
			} else {
				debug("sdk不支持login方法");
			}
		}

		@Override
		public void onCancel() {
			debug("loginNotifier onCancel:");
			// Cancelling login quits the game: the activity finishes and the process exits.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					finish();
					System.exit(0);
				}
			});

		}
	};

	/**
	 * Reloads the login URL on the UI thread to return to the login page. If the WebView was
	 * never built, it is built here.
	 */
	LogoutNotifier logoutNotifier = new LogoutNotifier() {

		@Override
		public void onSuccess() {
			debug("logoutNotifier onSuccess");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mWebView != null) {
						mWebView.loadUrl(finalGameURL);
					} else {
						initWebView();
					}
				}
			});

		}

		@Override
		public void onFailed(String code, String message) {
			debug("logoutNotifier onFailed message=" + code);
		}
	};

	/**
	 * A switched account goes to the same loginNotifier page function as a fresh login, so the
	 * page handles both alike; cancel and failure are only logged.
	 */
	SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier() {
		@Override
		public void onSuccess(UserInfo userInfo) {
			debug("switchAccountNotifier onSuccess userInfo=" + new Gson().toJson(userInfo));
			String json = new Gson().toJson(userInfo);
			debug("switchAccountNotifier onSuccess call back json =" + json);
			callWebMethod("loginNotifier", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
		}

		@Override
		public void onCancel() {
			debug("switchAccountNotifier onCancel");
		}

		@Override
		public void onFailed(String code, String message) {
			debug("switchAccountNotifier onFailed");
		}
	};

	/**
	 * Maps each payment outcome to a result code for reportPayStatus: 2 for success, 1 for failure
	 * and 3 for cancel. Failure and cancel send an empty sdkOrderID, and cancel also sends an
	 * empty extrasParams.
	 */
	PayNofitier payNofitier = new PayNofitier() {

		@Override
		public void onSuccess(String sdkOrderId, String cpOrderId, String extparam) {
			debug("payNofitier onSuccess sdkOrderID=" + sdkOrderId + "cpOrderID=" + cpOrderId + "extrasParams="
					+ extparam);
			reportPayStatus(2, sdkOrderId, cpOrderId, extparam);
		}

		@Override
		public void onFailed(String cpOrderId, String message, String extparam) {
			debug("payNofitier onFailed message=" + message + "cpOrderID=" + cpOrderId + "trace=" + extparam);
			reportPayStatus(1, "", cpOrderId, extparam);
		}

		@Override
		public void onCancel(String cpOrderID) {
			debug("payNofitier onCancel message=cpOrderID=" + cpOrderID);
			reportPayStatus(3, "", cpOrderID, "");
		}
	};

	/**
	 * Builds JSON with the keys result, sdkOrderID, cpOrderId and extrasParams, Base64-encodes it
	 * and calls the page's payNotifier. Example: a cancel of order "A1" yields
	 * {"result":3,"sdkOrderID":"","cpOrderId":"A1","extrasParams":""}.
	 */
	public void reportPayStatus(int resultCode, String sdkOrderId, String cpOrderId, String extparam) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("result", resultCode);
		jsonObject.addProperty("sdkOrderID", sdkOrderId);
		jsonObject.addProperty("cpOrderId", cpOrderId);
		jsonObject.addProperty("extrasParams", extparam);
		callWebMethod("payNotifier", Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT));
	}

	/**
	 * An exit confirmed by the SDK ends the process on the UI thread; a failed exit does nothing,
	 * leaving the game running.
	 */
	ExitNotifier exitNotifier = new ExitNotifier() {

		@Override
		public void onSuccess() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					finish();
					System.exit(0);
				}
			});

		}

		@Override
		public void onFailed(String message, String code) {

		}
	};

	/**
	 * Passes identity-check results to the page's verifiedNotifier as isAuth (from isAdult), age
	 * (from the parameter named always) and userid (from userM).
	 */
	VerifiedNotifier verifiedNotifier = new VerifiedNotifier() {

		@Override
		public void onSuccess(boolean isAdult, int always, String userM) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("isAuth", isAdult);
			jsonObject.addProperty("age", always);
			jsonObject.addProperty("userid", userM);
			callWebMethod("verifiedNotifier",
					Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT));
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees the result before the framework handling in super.
		JZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// The SDK's own exit flow is used when it supports one, and its result arrives through
		// exitNotifier; otherwise a local confirm dialog is shown.
		if (JZUser.getInstance().isSupport("exit")) {
			JZUser.getInstance().exit();
		} else {
			new AlertDialog.Builder(this).setMessage("确定退出游戏吗？")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The confirm button sits in the negative slot and only finishes the
							// activity, without System.exit; the neutral button just dismisses the
							// dialog.
							finish();
							dialog.dismiss();
						}
					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		JZSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Notifiers are registered before init below, so the SDK has targets for all of its
		// callbacks, the init result included.
		JZSDK.getInstance().setInitNotifier(this.initNotifier);
		JZSDK.getInstance().setLoginNotifier(this.loginNotifier);
		JZSDK.getInstance().setLogoutNotifier(this.logoutNotifier);
		JZSDK.getInstance().setSwitchAccountNotifier(this.switchAccountNotifier);
		JZSDK.getInstance().setPayNotifier(this.payNofitier);
		JZSDK.getInstance().setExitNotifier(this.exitNotifier);
		JZSDK.getInstance().setVerifiedNotifier(this.verifiedNotifier);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		gameActivity = this;

		// Without network the SDK is never initialized, so the WebView is never built: the toast
		// is queued, the UI thread sleeps one second, and the activity finishes.
		if (!SDKTools.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络连接失败，确认网络正常后重新打开游戏", Toast.LENGTH_SHORT).show();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
		} else {

			debug("onCreate");
			JZSDK.getInstance().init(this);
			JZSDK.getInstance().onCreate();

			// ISBUG is true, so this reduces to an API level check for Android P (API 28) and
			// later.
			if (ISBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				closeAndroidPDialog();
			}
		}
	}

	@Override
	public void onDestroy() {
		// mWebView is null when SDK init never succeeded, as after the no-network path.
		if (null != mWebView) {
			mWebView.destroy();
		}
		JZSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		JZSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		// The WebView is paused before the SDK is told, and onResume resumes it in the same order.
		if (null != mWebView) {
			mWebView.onPause();
		}
		JZSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		JZSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		JZSDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		JZSDK.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		if (null != mWebView) {
			mWebView.onResume();
		}
		JZSDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		JZSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		JZSDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		JZSDK.getInstance().onStop();
		super.onStop();
	}

}
