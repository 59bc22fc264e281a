/*
 * Subclasses supply only the colour and what happens after the delay; nothing here finishes the
 * activity.
 */
package com.zenletix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * 闪屏：以 getBackgroundColor() 为背景显示片刻，然后调用 onSplashStop()
 */
public abstract class GameSplashActivity extends Activity {

	/**
	 * Delay in milliseconds; the Handler in onCreate is bound to the main looper, so onSplashStop
	 * runs on the main thread.
	 */
	private static final long SPLASH_TIME_MS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		splash.setBackgroundColor(getBackgroundColor());
		setContentView(splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_TIME_MS);
	}

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();
}
