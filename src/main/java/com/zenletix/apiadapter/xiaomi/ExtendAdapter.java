/*
 * Handles extension function 105, which runs real-name verification and reports the player's
 * verification and age state back to the game. verifyRealName reports at once when the adult flag
 * is already set, and otherwise runs the SDK's realNameVerify. On success it logs in again through
 * Connect with UserAdapter's stored MiAccountInfo, and the returned real-name and age data update
 * this singleton's flags. sendUserState then builds a JSON result for the optional callback,
 * writes the flags into the shared UserInfo and passes it to Extend.callPlugin with code 10086.
 */
package com.zenletix.apiadapter.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.zenletix.BaseCallBack;
import com.zenletix.Extend;
import com.zenletix.apiadapter.IExtendAdapter;
import com.zenletix.entity.UserInfo;
import com.zenletix.net.Connect;
import com.zenletix.notifier.LoginNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
	
	private final String logTag = "channel.xiaomi";
	/**
	 * These start as unverified and age 0, so until a setter sets adultChannel to true,
	 * verifyRealName goes through the SDK's verification.
	 */
	private boolean adultChannel = false;
	private int ageChannel = 0;
	//实名认证后获取用户实名信息，再次调用登录返回给游戏
	   private void loginWithMiAccount(final Activity activity, final BaseCallBack callBack)
	   {
	     Log.d("channel.xiaomi", "UserAdapter.getInstance().miAccountInfo=========" +UserAdapter.getInstance().accountInfo);
	     // Without stored account info this method neither reports anything nor invokes callBack.
	     if (UserAdapter.getInstance().accountInfo != null)
	     {
	       MiAccountInfo  miAccountInfo = UserAdapter.getInstance().accountInfo;
	       UserInfo userInfo = new UserInfo();
	       userInfo.setUID(String.valueOf(miAccountInfo.getUid()));
	       userInfo.setUserName(miAccountInfo.getNikename());
	       userInfo.setToken(miAccountInfo.getSessionId());
	       // Every outcome ends in sendUserState, but only onSuccess refreshes the flags first, so
	       // cancel or failure reports the previous state.
	       Connect.getInstance().login(activity, userInfo, new LoginNotifier()
	       {
	         public void onCancel() {
	           ExtendAdapter.this.sendUserState(activity, callBack);
	         }

	         public void onFailed(String message, String trace) {
	           ExtendAdapter.this.sendUserState(activity, callBack);
	         }

	         public void onSuccess(UserInfo result)
	         {
	           Log.d("channel.xiaomi", "arg0.getUID()=======" + result.getUID());
	           Log.d("channel.xiaomi", "arg0.getUserName()=======" + result.getUserName());
	           Log.d("channel.xiaomi", "arg0.getToken()=======" + (TextUtils.isEmpty(result.getToken()) ? "" : "***"));
	           Log.d("channel.xiaomi", "arg0.getChannelToken()=======" + (TextUtils.isEmpty(result.getChannelToken()) ? "" : "***"));
	           Log.d("channel.xiaomi", "arg0.getRealName()=======" + result.getRealName());
	           Log.d("channel.xiaomi", "arg0.getAge()=======" + result.getAge());
	           Log.d("channel.xiaomi", "arg0.getExtra()=======" + result.getExtra());
	           boolean isRealName;
	           // Only the exact string "1" counts: a getRealName of "1" gives true, while null, an
	           // empty string or "0" give false.
	           if ((TextUtils.isEmpty(result.getRealName())) || (!result.getRealName().equals("1")))
	           {
	             isRealName = false;
	           }
	           else
	           {
	        	   isRealName = true;
	           }
	           int age;
	           // Age is reduced to two values: a getAge of "1" maps to 18 and anything else,
	           // including empty, maps to 0, so the stored age text becomes "18" or "0".
	           if ((TextUtils.isEmpty(result.getAge())) || (!result.getAge().equals("1")))
	          {
	        	   age = 0;
	           }
	           else
	           {
	        	  age = 18;
	        	 }
	           UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
	           UserAdapter.getInstance().getUserInfo(activity).setRealName(result.getRealName());
	           // The flags are set on the shared singleton, which sendUserState reads. It then
	           // rewrites realName in UserInfo as "1" or "0" from isRealName, replacing the raw
	           // value stored just before.
	           ExtendAdapter.getInstance().setAdultChannel(isRealName);
	           ExtendAdapter.getInstance().setAgeChannel(age);
	           ExtendAdapter.this.sendUserState(activity, callBack);
	         }
	       });
	     }
	   }

	   private void verifyRealName(final Activity activity, final BaseCallBack callBack)
	   {
	     // When already verified, the cached state is reported without asking the SDK again.
	     if (this.adultChannel)
	    {
	       sendUserState(activity, callBack);
	     }
	     else {
	       MiCommplatform.getInstance().realNameVerify(activity, false, new OnRealNameVerifyProcessListener()
	      {
	         public void closeProgress() {
	           Log.d("channel.xiaomi", "MiCommplatform.getInstance().realNameVerify======closeProgress()");
	         }

	         public void onFailure() {
	           Log.d("channel.xiaomi", "MiCommplatform.getInstance().realNameVerify======onFailure()");
	           Log.d("channel.xiaomi", "MiCommplatform.getInstance().realNameVerify======实名认证成功失败");
	           // On failure the unchanged flags are reported.
	           sendUserState(activity, callBack);
	         }

	         public void onSuccess() {
	           Log.d("channel.xiaomi", "MiCommplatform.getInstance().realNameVerify======onSuccess()");
	           Log.d("channel.xiaomi", "MiCommplatform.getInstance().realNameVerify======实名认证成功重新获取一次实名数据");
	           // The verification result is not read here directly; a fresh login is made to fetch
	           // the real-name and age fields.
	           loginWithMiAccount(activity, callBack);
	         }
	       });
	      }
	   }

	 @SuppressWarnings("deprecation")
	 final void sendUserState(final Activity activity, final BaseCallBack callBack)
	  {
	     Log.d("channel.xiaomi", "UserAdapter.getInstance().getUserInfo(activity)=========" + UserAdapter.getInstance().getUserInfo(activity));
	     // If no UserInfo is available, nothing is reported and the callback is not called.
	     if (UserAdapter.getInstance().getUserInfo(activity) != null)
	     {
	       JSONObject json = new JSONObject();
	       boolean adult = this.adultChannel;
	       int age = this.ageChannel;
	       // A JSONException from put is ignored, and whatever fields were already added are still
	       // sent; resumeGame is always true and other is always empty.
	       try
	      {
	         json.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
	         json.put("age", age);
	         json.put("realName", adult);
	         json.put("resumeGame", true);
	         json.put("other", "");
	       }
	       catch (JSONException e)
	       {
	       }
	       Log.d("channel.xiaomi", json.toString());
	       // callBack is null when this is reached through callFunction or callFunctionWithParams,
	       // so only callFunctionWithParamsCallBack receives the JSON result.
	       if (callBack != null) {
	         callBack.onSuccess(json);
	       }
	       UserAdapter.getInstance().getUserInfo(activity).setRealName(adult ? "1" : "0");
	       UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
	       Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
	     }
	  }

		  public static ExtendAdapter getInstance()
		  {
		    return AdapterHolder.instance;
		  }

		  @Override
		  public String callFunction(Activity activity, int funcType) {
		    Log.d("channel.xiaomi", "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcType);
		    // Only funcType 105 triggers anything, with no callback passed, and the return value
		    // is always an empty string.
		    if (funcType == 105) {
		      verifyRealName(activity, null);
		    }
		    return "";
		  }
		  @Override
		  public void callFunctionWithParams(Activity activity, int funcType, Object... params) {
		    Log.d("channel.xiaomi", "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + funcType);
		    if (funcType == 105) {
		      verifyRealName(activity, null);
		    }
		    
		  }
		  @Override
		  public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... params) {
		    Log.d("channel.xiaomi", "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + funcType);
		    if (funcType == 105) {
		      verifyRealName(activity, callBack);
		    }
		  }
		  @Override
		  public boolean isFunctionSupported(int funcType) {
		    Log.d("channel.xiaomi", "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + funcType);
		    // This matches the three call methods, which act only on 105.
		    return funcType == 105;
		  }

		  public void setAdultChannel(boolean adultChannel) {
		    this.adultChannel = adultChannel;
		    Log.d("channel.xiaomi", "adultChannel=======" + adultChannel);
		  }

		  public void setAgeChannel(int ageChannel) {
		    this.ageChannel = ageChannel;
		    Log.d("channel.xiaomi", "ageChannel=======" + ageChannel);
		  }

		  private static class AdapterHolder {
		    static ExtendAdapter instance = new ExtendAdapter();

		    private AdapterHolder() {}
		  }
	}
