/*
 * Helpers that inspect the running process. One reports whether the current call stack passes
 * through onCreate of the Application class declared in the manifest. The other resolves the
 * current process name by matching its pid. Both log each step under the channel tag, and the
 * stack check only logs its result.
 */
package com.zenletix.apiadapter.xiaomi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class AppUtil {
	 private static final String logTag = "channel.xiaomi";
	 public static void checkStackTrace(Context appContext) {
		    String appClassName = "";
		    try {
		      PackageManager packageManager = appContext.getPackageManager();
		      ApplicationInfo applicationInfo = packageManager.getPackageInfo(appContext.getPackageName(),
		          0).applicationInfo;
		      // className holds the custom Application class from the manifest and is null when
		      // none is declared; if the package lookup throws, the name stays empty.
		      appClassName = applicationInfo.className;
		    } catch (PackageManager.NameNotFoundException e) {
		    }
		    Log.d(logTag, "str========" + appClassName);
		    boolean calledFromOnCreate = false;
		    int i = 0;
		    // An empty or null class name ends the check before the stack is read, so nothing is
		    // logged about onCreate.
		    if (TextUtils.isEmpty(appClassName)) {
		      return;
		    }
		    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		    if ((stackTrace != null) && (stackTrace.length > 0)) {
		      // Frames are scanned from the innermost outward and the scan stops at the first
		      // frame whose class equals the app class and whose method is onCreate; a call made
		      // while that class's onCreate is running sets the flag to true.
		      while (i < stackTrace.length) {
		        StackTraceElement element = stackTrace[i];
		        Log.d(logTag,
		            "stackTraceElement.getClassName():" + element.getClassName()
		                + "&&&stackTraceElement.getMethodName():" + element.getMethodName());
		        if ((TextUtils.equals(appClassName, element.getClassName()))
		            && (TextUtils.equals("onCreate", element.getMethodName()))) {
		          calledFromOnCreate = true;
		          break;
		        }
		        i = (byte) (i + 1);
		      }
		      Log.d(logTag, "bool========" + calledFromOnCreate);
		    }
		  }

		  /**
		   * Returns the name of the running process whose pid equals this one's, or an empty
		   * string when the activity manager or its process list is unavailable or no entry
		   * matches.
		   */
		  public static String getCurrentProcessName(Context appContext) {
		    int myPid = android.os.Process.myPid();
		    Log.d(logTag, "android.os.Process.myPid()========" + myPid);
		    ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		    if (activityManager == null) {
		    	return "";
		    }
		    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		    if (processes == null) {
		    	return "";
		    }
		      Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
		      while (true) {
		        if (!iterator.hasNext()) {
		          break;
		        }
		        ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
		        Log.d(logTag, "processInfo.pid========" + processInfo.pid);
		        Log.d(logTag, "processInfo.processName========" + processInfo.processName);
		        if (processInfo.pid == myPid) {
		          return processInfo.processName;
		        }
		      }
		      return "";
	 } 
}
