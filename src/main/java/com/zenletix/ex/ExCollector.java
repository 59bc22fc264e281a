/*
 * Records caught exceptions to a log store and later uploads them one entry at a time. init must
 * run first with a non-null context, because reportError and uploadExLogs return early while the
 * static context is null. reportError saves one exception together with the current user's uid and
 * name. uploadExLogs, at most once per five minutes, parses the stored log file on a background
 * task into exInfoList and starts a chain of uploads, where each completed upload triggers the
 * next. The store is cleared only after the last entry has been uploaded.
 */
package com.zenletix.ex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenletix.User;
import com.zenletix.entity.ExceptionLogInfo;
import com.zenletix.entity.UserInfo;
import com.zenletix.net.Connect;
import com.zenletix.notifier.LifecycleListener;
import com.zenletix.utility.LogUtils;
import com.zenletix.utility.TaskExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Collects exception logs and uploads them.
 */

public class ExCollector {
	private static final String TAG = "BaseLib ExC";
	
	/**
	 * 5 * 60 * 1000 = 300000 ms, the minimum gap between upload runs that found entries.
	 */
	public static final int UPLOAD_INTERVAL_MS = 5 * 60 * 1000;

	private static boolean initialized = false;
	
	static Context context = null;
	
	/**
	 * Starts at 0, so the first upload run after start-up passes the interval check.
	 */
	public static long lastUploadTime = 0;
	
	/**
	 * Shared between the parse in uploadExLogs and the upload callbacks; uploadIndex points at the
	 * entry currently being sent.
	 */
	static ArrayList<ExceptionLogInfo> exInfoList = new ArrayList<ExceptionLogInfo>();
	static int uploadIndex = 0;
	
	/**
	 * appKey is sent with every uploaded entry, and extraInfo is saved with every reported
	 * exception.
	 */
	public static String appKey = "" ;
	public static String extraInfo = "" ;
	
	
	public static void init(Context context) {
		try{
			if (context == null){
				Log.e(TAG, "=>ExCollector init context is null");
				return;
			}
			// Only the first call with a non-null context installs the crash handler. initialized
			// is set even when no handler was returned, so later calls never retry.
			if (!initialized) {
				ExCollector.context = context;
				
				CrashHandler exHandler = CrashHandler.getInstance(context);
				if (exHandler != null){
					exHandler.init();
				}else{
					Log.e(TAG, "=>ExCollector init exHandler is null");
				}
				
				initialized = true;
			}
		}catch(Exception e){
			Log.e(TAG, "=>ExCollector init Exception = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
			
		}

	}

	public static void reportError(Throwable e, ExNode node) {
		try{
			LogUtils.debug(TAG, "=>reportError");
			
			if (context == null){
				LogUtils.debug(TAG, "=>reportError...return");
				return;
			}
			
			// An ExNode prints its numeric code, e.g. ExNode.PAY gives "3". A null node throws
			// here and is only logged by the catch below.
			String crashNode = node.toString();

			UserInfo userInfo  = User.getInstance().getUserInfo();
			
			LogUtils.debug(TAG, "=>reportError...crashNode:" + crashNode);
			
			// Both stay empty when there is no user info or when its fields are null or empty.
			String uid = "";
			String userName = "";
			if (userInfo != null){
				if (userInfo.getUID() != null && !TextUtils.isEmpty(userInfo.getUID())){
					uid = userInfo.getUID();
				}
				if (userInfo.getUserName() != null && !TextUtils.isEmpty(userInfo.getUserName())){
					userName = userInfo.getUserName();
				}
			}
			
			LogUtils.debug(TAG, "=>reportError...saveExLog2Internal");
			
			ExLogStore.getInstance(context).saveExLog(uid, userName, extraInfo, e, crashNode);	
		}catch(Exception ex){
			Log.e(TAG, "=>reportError Exception = " + ex.getMessage());
			ExUtils.printThrowableInfo(ex);
			
		}

	}

	public static void uploadExLogs() {
		
		try{
			LogUtils.debug(TAG, "=>uploadExLogContent");
			
			if (context == null){
				LogUtils.debug(TAG, "=>uploadExLogContent...return");
				return;
			}
			
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					
					// Example: with lastUploadTime at T, a run at T + 120000 ms logs and does
					// nothing, while one at T + 300000 ms proceeds.
					long now = System.currentTimeMillis();
					long diff = now - lastUploadTime;
					
					if (diff >= UPLOAD_INTERVAL_MS){
						LogUtils.debug(TAG, "do uploadExLogContent");
						
						String content = ExLogStore.getInstance(context).getLogContent();
						
						if (TextUtils.isEmpty(content)){
							LogUtils.debug(TAG, "do uploadExLogContent...log content empty...return");
							return;
						}
						
						ExLogStore store = ExLogStore.getInstance(context);
						// The previous run's list and index are reset before reparsing, so the
						// entries come only from the current file.
						ArrayList<ExceptionLogInfo> list = exInfoList;
						list.clear();
						uploadIndex = 0;
						File logFile = store.getLogFile();
						
						if (logFile != null){
							try{
								InputStream stream = new FileInputStream(logFile);
								BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
								
								// Each entry begins with a "uid" line and ends with its "sdAvailableMem" line
								ExceptionLogInfo info = null;
								String line;
								while ((line = reader.readLine()) != null){
									// Lines starting with "=" are separators and are skipped.
									if (line.startsWith("=")){
										continue;
									}
									
									// Takes the text after the first colon, e.g.
									// "eType:IOException" gives "IOException". A line with no
									// colon gives the whole line, because indexOf returns -1.
									String value = line.substring(line.indexOf(":") + 1, line.length());
									
									if (line.startsWith("uid")){
										info = new ExceptionLogInfo();
										info.setUid(value);
									}else if (info == null){
										continue;
									}else if (line.startsWith("user_name")){
										info.setUserName(value);
									}else if (line.startsWith("roleName")){
										info.setRoleName(value);
									}else if (line.startsWith("eType")){
										info.setEType(value);
									}else if (line.startsWith("eTrace")){
										// The trace spans the following lines up to a closing "}"
										String trace = "";
										// Consumes the following lines until one equals "}" or the
										// file ends, adding a newline after each, e.g. the lines
										// "a", "b", "}" give "a\nb\n".
										while (true){
											String traceLine = reader.readLine();
											if (traceLine == null || traceLine.equals("}")){
												info.setETrace(trace);
												break;
											}
											trace = trace + traceLine + "\n";
										}
									}else if (line.startsWith("eNum")){
										info.setENum(value);
									}else if (line.startsWith("crashMem")){
										info.setCrashMem(value);
									}else if (line.startsWith("crashNode")){
										info.setCrashNode(value);
									}else if (line.startsWith("totalMem")){
										info.setTotalMem(value);
									}else if (line.startsWith("cpuName")){
										info.setCpuName(value);
									}else if (line.startsWith("isCrash")){
										info.setIsCrash(value);
									}else if (line.startsWith("sdMem")){
										info.setSdMem(value);
									}else if (line.startsWith("sdAvailableMem")){
										info.setSdAvailableMem(value);
										list.add(info);
										info = null;
									}
								}
								
								stream.close();
								reader.close();
							}catch(FileNotFoundException e){
								LogUtils.error("BaseLib ExFs", "initExInfoListFromLog FileNotFoundException");
								e.printStackTrace();
							}catch(IOException e){
								LogUtils.error("BaseLib ExFs", "initExInfoListFromLog IOException");
								e.printStackTrace();
							}
						}else{
							LogUtils.error("BaseLib ExFs", "initExInfoListFromLog file is null");
						}
						
						// lastUploadTime advances only when entries were parsed, so the next run
						// is blocked for five minutes even if this upload fails.
						if (exInfoList != null && exInfoList.size() > 0){
							ExCollector.lastUploadTime = System.currentTimeMillis();
							uploadExInfo(exInfoList.get(uploadIndex));
						}
						
					
					}else{
						LogUtils.debug(TAG, "uploadExLogContent...else do nothing");
					}
					}
				});
		}catch(Exception e){
			Log.e(TAG, "=>uploadExLogContent Exception = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
	
		}
		
	}
	
	/**
	 * Uploads a single entry; the listener, not a loop, moves on to the next one.
	 */
	private static void uploadExInfo(final ExceptionLogInfo info){

		try{
			LogUtils.debug(TAG, "=>doExLogUpload");
			
			if (context == null || info == null){
				LogUtils.debug(TAG, "=>doExLogUpload...return");
				return;
			}
			
			Connect.getInstance().uploadExLog(context, info.getUid(), info.getUserName(), appKey,
					info.getRoleName(), info.getEType(), info.getETrace(), info.getCrashNode(), info.getIsCrash(), new LifecycleListener(){
	
				@Override
				public void onStart() {
					Log.d(TAG, "doExLogUpload...onSuccess");
					
					
					// Example with three entries: indexes 0, 1 and 2 are sent in turn, and after
					// the third onStart the index becomes 3 and the log is cleared.
					uploadIndex++;
					
					if (uploadIndex <= exInfoList.size() - 1){
						uploadExInfo(exInfoList.get(uploadIndex));
					}else{
						ExLogStore.getInstance(context).clearExLog();
					}
					
				}
	
				@Override
				public void onStop() {
					LogUtils.debug(TAG, "doExLogUpload...onFailed");
				}
				
				
			});
		}catch(Exception e){
			Log.e(TAG, "=>doExLogUpload Exception = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
		}
	
	}
}
