package com.midedex.sqsg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Splash screen: shows an asset image full screen, then opens MainActivity after 3000 ms (3
 * seconds) and finishes itself; a splash destroyed before then, left or recreated, starts nothing.
 */
public class StatActivity extends Activity {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		AssetManager am = getResources().getAssets();
		InputStream is;
		// If the asset is missing, the screen stays blank and the delayed start still happens.
		try {
			is = am.open("game_splash.jpg");
			linearLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(is)));
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Requested before setContentView, which the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(linearLayout);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(StatActivity.this, MainActivity.class));
				// Finishing here removes the splash from the back stack, so Back in the game does
				// not return to it.
				StatActivity.this.finish();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// Leaving or recreating the splash drops its pending start of the game.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
