/*
 * Forwards the application's lifecycle events to the JZSDK singleton: base-context attach,
 * configuration changes, creation and termination. Each event reaches the SDK after the superclass
 * call, so the SDK always receives an Application whose own handling has already run.
 */
package com.midedex.sqsg;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ixnofen.sdk.JZSDK;

public class MyApplication extends Application {

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		JZSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		JZSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JZSDK.getInstance().onAppCreate(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		JZSDK.getInstance().onTerminate(this);
	}

}
