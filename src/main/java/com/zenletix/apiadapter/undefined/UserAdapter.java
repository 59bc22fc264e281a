/*
 * Simulates a channel's account system. login may show a warnings list, then a one-time
 * requirements notice, then an account dialog whose buttons report success, failure or cancel to
 * the platform's login notifier. Success builds a UserInfo from the typed name, an MD5-derived UID
 * and a fixed token, stores it in the single shared instance and hands it to Connect. logout
 * clears that stored user, which ActivityAdapter reads on resume to decide whether to show the
 * float toolbar. switchAccount shows the same dialog but reports to the switch-account notifier,
 * and role info is passed to SdkCheckManager on the UI thread.
 */
package com.zenletix.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenletix.Platform;
import com.zenletix.apiadapter.IUserAdapter;
import com.zenletix.apiadapter.undefined.check.AccountDialog;
import com.zenletix.apiadapter.undefined.check.AlertDialog;
import com.zenletix.apiadapter.undefined.check.FloatToolBar;
import com.zenletix.apiadapter.undefined.check.ProblemListView;
import com.zenletix.apiadapter.undefined.check.RequirementsPanel;
import com.zenletix.apiadapter.undefined.check.SdkCheckManager;
import com.zenletix.apiadapter.undefined.check.StyleFactory;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.UserInfo;
import com.zenletix.net.Connect;
import com.zenletix.utility.AppConfig;

import java.security.MessageDigest;
import java.util.List;

/**
 * 渠道本身单例模式
 */
public class UserAdapter implements IUserAdapter {
	/**
	 * The holder class is loaded on the first getInstance call, giving one shared instance without
	 * explicit locking.
	 */
	private static final class InstanceHolder {
		private static UserAdapter INSTANCE = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private final String logTag = "quicksdk apiadapter.undefined";
	/**
	 * Cleared on the first login call, so the warnings list is considered only once per instance,
	 * even if it was empty.
	 */
	private boolean firstLogin = true;
	/**
	 * Reassigned by each dialog build. The button listeners read the typed account through this
	 * field, so it must point at the dialog currently on screen.
	 */
	private AccountDialog loginDialog;
	/**
	 * Recreated on every login call; showLoginAlertDialog asks it whether the requirements panel
	 * must be shown first.
	 */
	private StyleFactory loginCheck;
	
	public void login(Activity activity) {
		Log.d(logTag, "login");
		SdkCheckManager.getInstance().onResume();
		loginCheck = new StyleFactory(activity);
		if (firstLogin) {
			firstLogin = false;
			List<String> problems = SdkCheckManager.getInstance().getRecorderWarnings();
			String isShowDialogStr = AppConfig.getInstance().getConfigValue("show_alert_dialog");
			// Only the exact config value "false" hides the warnings list; a missing value or any
			// other text leaves it shown.
			boolean isShow = !"false".equals(isShowDialogStr);
			if(!problems.isEmpty() && isShow){
				final ProblemListView warnAlertDialogLayout = new ProblemListView(activity);
				warnAlertDialogLayout.setProblems(problems);
				// The next step is chained to the alert's dismissal, so the login flow continues
				// only after the warnings list closes.
				final AlertDialog alertDialog = new AlertDialog(warnAlertDialogLayout){
					@Override
					public void onDismiss() {
						showLoginAlertDialog(activity);
					}
				};
				alertDialog.show();
			}else{
				showLoginAlertDialog(activity);
			}
		}else{
			showLoginAlertDialog(activity);
		}
	}

	/**
	 * Builds the same account dialog as showLoginDialog but reports to the switch-account
	 * notifier. Unlike showLoginDialog, its success button does not check for an empty account
	 * name.
	 */
	public void switchAccount(Activity activity) {
		loginDialog = new AccountDialog.Builder(activity)
		.setTitle("QuickSDK登录")
		.setPositiveButton("成功", new android.content.DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// After dismissing, it shows the toolbar and replaces userInfo, so getUserInfo
				// returns the new account from then on.
				dialog.dismiss();
				FloatToolBar.show();
				userInfo = new UserInfo();
				userInfo.setUserName(loginDialog.getAccount());
				userInfo.setUID(getUid(userInfo.getUserName()));
				userInfo.setToken("000000001");
				Connect.getInstance().login(activity,userInfo,
						Platform.getInstance().getSwitchAccountNotifier());
			}
		}).setNegativeButton("失败", new android.content.DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				if (Platform.getInstance().getSwitchAccountNotifier() != null) {
					Platform.getInstance()
							.getSwitchAccountNotifier()
							.onFailed("登录失败信息，正在测试登陆失败",
									"登陆失败的trace");
				}
				
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				if (Platform.getInstance().getSwitchAccountNotifier() != null) {
					Platform.getInstance().getSwitchAccountNotifier()
							.onCancel();
				}
			}
		})
		.create();
		
		loginDialog.show();
	}
	public void showLoginAlertDialog(Activity activity){
		// The requirements panel is marked as shown right after show, and the login dialog opens
		// only when that panel is dismissed.
		if(loginCheck.isFirstLoginAlert()){
			AlertDialog alertDialog = new AlertDialog(new RequirementsPanel(activity)){
				@Override
				public void onDismiss() {
					showLoginDialog(activity);
				}
			};
			alertDialog.show();
			loginCheck.markLoginAlertShown();
		}else{
			showLoginDialog(activity);
		}
	}
	
	public void showLoginDialog(final Activity activity){
		loginDialog = new AccountDialog.Builder(activity)
		.setTitle("QuickSDK登录")
		.setPositiveButton("成功", new android.content.DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				String username = loginDialog.getAccount();
				// An empty or null account returns before dismiss, so nothing is stored and no
				// notifier is called.
				if(TextUtils.isEmpty(username)){
					// The toast is posted through runOnUiThread so it is shown on the main thread,
					// whichever thread runs the listener.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "账号不能为空，请输入", Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				dialog.dismiss();
				FloatToolBar.show();
				userInfo = new UserInfo();
				userInfo.setUserName(username);
				userInfo.setUID(getUid(userInfo.getUserName()));
				userInfo.setToken("000000001");
				Connect.getInstance().login(activity,userInfo,
						Platform.getInstance().getLoginNotifier());
			}
		}).setNegativeButton("失败", new android.content.DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// Each notifier call is guarded because Platform may have no listener registered;
				// without one, failure and cancel are silently ignored.
				if (Platform.getInstance().getLoginNotifier() != null) {
					Platform.getInstance()
							.getLoginNotifier()
							.onFailed("登录失败信息，正在测试登陆失败",
									"登陆失败的trace");
				}
				
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				if (Platform.getInstance().getLoginNotifier() != null) {
					Platform.getInstance().getLoginNotifier()
							.onCancel();
				}
			}
		})
		.create();
		
		loginDialog.show();
	}
	public void logout(Activity activity) {
		Log.d(logTag, "logout");
		SdkCheckManager.getInstance().onExit();
		// Clearing the user makes getUserInfo return null, which keeps ActivityAdapter.onResume
		// from showing the toolbar again.
		userInfo = null;
		FloatToolBar.hide();
		if (Platform.getInstance().getLogoutNotifier() != null) {
			Platform.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	// 一般有个用户对象保存着，为了演示，这里简单写为一个成员变量
	private UserInfo userInfo = null;

	/**
	 * Returns the stored user: null before the first successful login and after logout. The
	 * activity argument is not used.
	 */
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	public void setGameRoleInfo(final Activity activity,
			final GameRoleInfo roleInfo, final boolean createRole) {
		Log.d(logTag, "setGameRoleInfo");
		// runOnUiThread runs the record immediately when already on the UI thread; otherwise it is
		// queued and may happen after this method returns.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkCheckManager.getInstance().recordRoleInfo(roleInfo,createRole);
			}
		});
	}
	/**
	 * The UID is the 32-character lowercase hex MD5 of the name plus a fixed suffix, so the same
	 * account name always yields the same UID.
	 */
	public String getUid(String originUid){
		String uid = get32Md5(originUid) + "@_()";
		Log.d(logTag, "uid is " + uid);
		return uid;
	}
	/** 
	 * 计算32位MD5摘要 
	 * @param content 
	 * @return 十六进制字符串，出错时为null 
	 */  
	    public String get32Md5(String content) {  
	          
	    	 // Lowercase lookup table indexed by a 4-bit value from 0 to 15.
	    	 char hexDigits[]={'0','1','2','3','4','5','6','7','8','9', 
		                'a','b','c','d','e','f'};  
		        // getBytes uses the platform default charset. Any exception, such as null content
		        // or an unavailable MD5 algorithm, is caught and turned into a null result.
		        try{  
		            // 将字符串转换成字节序数组   
	    		 byte[] btInput = content.getBytes();  

		            // 获得MD5摘要算法的MessageDigest对象   
		            MessageDigest mdInst = MessageDigest.getInstance("MD5");  

		            // 使用指定的字节更新摘要   
		            mdInst.update(btInput);  

		            // 获得摘要   
		            byte[] md = mdInst.digest();  

		            // 把摘要转换成十六进制的字符串形式   
		            int j = md.length;  
		            // Each digest byte becomes two characters, so the 16-byte MD5 digest gives a
		            // 32-character string.
		            char str[] = new char[j*2];  
		            int k = 0;  
		            // Example: byte 0xAB is -85 as a signed byte. -85 >>> 4 & 0xf gives 0xA and
		            // -85 & 0xf gives 0xB, producing "ab". The mask drops the sign bits that
		            // widening to int adds.
		            for (int i = 0; i < j; i++) {     // 从第一个字节开始对MD5的每一个字节   
		                // 转换成16进制字符的转换   
		                byte byte0 = md[i];  
		                // 取字节中高4位的数字转换   
		                str[k++] = hexDigits[byte0 >>> 4 & 0xf];   
		                // 取字节中低4位的数字转换   
		                str[k++] = hexDigits[byte0 & 0xf];   
		            }  
		            return new String(str);  

		        }catch (Exception e){  
		            e.printStackTrace();  
		            return null;  
		        }  
	    }  
}
