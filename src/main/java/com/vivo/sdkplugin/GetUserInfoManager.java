/*
 * Fetches user info from a remote endpoint without blocking the caller's thread. getUserInfo
 * creates one HandlerThread on first use and posts a message with what 0 to a GetUserInfoHandler
 * running on that thread's looper. requestUserInfo builds a map of app name, version code, device
 * identifier, model and package name, and sends it through HttpConnect with a GetUserInfoCallback.
 * The context and mainHandler fields are package-visible for those helper classes.
 * cancelGetAppVersion quits the thread, so the next getUserInfo starts a new one.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class GetUserInfoManager {
	public static final int MSG_GET_USER_INFO_SUCCUSS = 1040;
	public static final int MSG_GET_USER_INFO_FAIL = 1041;
	private HandlerThread handlerThread = null;
	private GetUserInfoHandler  handler= null;	
	Context context;
	Handler mainHandler =null;
	public GetUserInfoManager(Context context,Handler mainHandler){
		this.context = context;
		this.mainHandler = mainHandler;
		BBKAccountManager accountManager = new BBKAccountManager(context);
		}

	// Builds the request parameters and sends the user info request; runs on the background thread.
	static Map requestUserInfo(GetUserInfoManager manager){
		VivoLog.d("GetUserInfoManager", "-------getUserInfo() enter---------");
		HashMap params = new HashMap();
		params.put("appName", "com.vivo.sdkplugin");
		params.put("verCode", "1");
		// getDeviceId needs the phone-state permission, or the platform throws SecurityException;
		// it can also return null.
		String imei = ((TelephonyManager) manager.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String model = Build.MODEL;
		params.put("imei", imei);
		params.put("model", model);
		params.put("p_n", manager.context.getPackageName());
		String imeiAgain = ((TelephonyManager) manager.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String modelAgain = Build.MODEL;
		// A put with an existing key replaces the old value, so imei and model end up holding
		// these second reads.
		params.put("imei", imeiAgain);
		params.put("model", modelAgain);
		HttpConnect connect = new HttpConnect(manager.context, null, null);
		// Passes false to HttpConnect's general-info switch. GetVerifyCodeManager calls the SDK
		// variant of this switch with true.
		connect.setappendGreneralInfomation(false);
		connect.connect(Contants.IS_OLD_USER_CHECK_URL, null, params, 0, 0, null, new GetUserInfoCallback(manager, (byte) 0));
		// Returns the same map that was sent, so the caller sees exactly what was submitted.
		return params;
	}

	static void logResult(GetUserInfoManager manager, int status, String msg){
		VivoLog.d("GetUserInfoManager", "status: " + status + ", msg: " + msg);
	}

	/**
	 * quit discards any message still queued. Nulling the field makes the next getUserInfo build a
	 * fresh thread and handler.
	 */
	public void cancelGetAppVersion(){
		Log.d("GetUserInfoManager", "cancelLogin, mBackgroundThread=" + handlerThread);
		if(handlerThread != null){
			handlerThread.quit();
			handlerThread = null;
		}
	}
	public void getUserInfo(){
		// The thread and handler are reused for as long as handlerThread stays non-null.
		if(handlerThread == null){
			handlerThread = new HandlerThread("com.evmerel.getUserInfo");
			handlerThread.start();
			handler = new GetUserInfoHandler(this,handlerThread.getLooper());
		}
		Message msg = handler.obtainMessage();
		msg.what =0;
		handler.sendMessage(msg);			
		}  

}
