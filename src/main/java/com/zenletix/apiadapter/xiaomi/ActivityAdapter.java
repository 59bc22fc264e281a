/*
 * Bridges host activity and application lifecycle callbacks to the MiCommplatform SDK through one
 * shared instance. Only onCreate and onDestroy reach the SDK, through its main-activity hooks, and
 * the other callbacks just log under the channel tag. onApplicationInit stores the application
 * context in a static field that getResId reads, so it must run before any resource lookup.
 */
package com.zenletix.apiadapter.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zenletix.apiadapter.IActivityAdapter;

public class ActivityAdapter implements IActivityAdapter {
	  private static Context appContext;
	  private final String channelName = "channel.xiaomi";

	  /**
	   * Returns the single instance, which is built lazily when AdapterHolder is first loaded;
	   * class initialization ensures it is created only once, even across threads.
	   */
	  public static ActivityAdapter getInstance() {
		    return AdapterHolder.instance;
		  }

		  /**
		   * Looks up a resource id by name and type in the app's own package and returns 0 when
		   * nothing matches; appContext stays null until onApplicationInit has run.
		   */
		  public static int getResId(String name, String type) {
		    return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
		  }

		  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		    Log.d(channelName, "onActivityResult");
		  }

		  public void onApplicationInit(Context applicationContext) {
		    Log.d(channelName, "onApplicationInit");
		    ActivityAdapter.appContext = applicationContext;
		  }

		  public void onCreate(Activity activity) {
		    Log.d(channelName, "onCreate");
		    MiCommplatform.getInstance().onMainActivityCreate(activity);
		  }

		  public void onDestroy(Activity activity) {
		    Log.d(channelName, "onDestroy");
		    MiCommplatform.getInstance().onMainActivityDestory();
		  }

		  public void onNewIntent(Intent intent) {
		    Log.d(channelName, "onNewIntent");
		  }

		  public void onPause(Activity activity) {
		    Log.d(channelName, "onPause");
		  }

		  public void onRestart(Activity activity) {
		    Log.d(channelName, "onRestart");
		  }

		  public void onResume(Activity activity) {
		    Log.d(channelName, "onResume");
		  }

		  public void onStart(Activity activity) {
		    Log.d(channelName, "onStart");
		  }

		  public void onStop(Activity activity) {
		    Log.d(channelName, "onStop");
		  }

		  private static class AdapterHolder {
		    static ActivityAdapter instance = new ActivityAdapter();

		    private AdapterHolder() {}
		  }
}
