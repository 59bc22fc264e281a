/*
 * Declares the Activity lifecycle hooks a channel adapter receives, plus one application-context
 * hook. Each implementation decides what work, if any, each callback triggers.
 */
package com.zenletix.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IActivityAdapter {
	
	/**
	 * 对应Activity的生命周期
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	public void onCreate(Activity activity);
	
	public void onDestroy(Activity activity);
	
	public void onNewIntent(Intent intent);
	
	public void onPause(Activity activity);
	
	public void onRestart(Activity activity);
	
	public void onResume(Activity activity);
	
	public void onStart(Activity activity);
	
	public void onStop(Activity activity);
	
	public void onApplicationInit(Context appContext);
}
