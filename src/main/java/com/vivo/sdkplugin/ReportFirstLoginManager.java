/*
 * Reports a first login to the server on a background thread. reportFirstLogin starts one
 * HandlerThread with a ReportFirstLoginHandler on first use and posts what 20.
 * requestReportFirstLogin collects the device model and identifier, a millisecond timestamp, the
 * package name, a fixed version string, and the main and sub open ids from BBKAccountManager. It
 * then sends them through HttpConnectSDK with a ReportFirstLoginCallback. cancelReportFirstLogin
 * quits the thread, so the next report starts a new one.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnectSDK;

import java.util.HashMap;
import java.util.Map;

public class ReportFirstLoginManager {
	private HandlerThread handlerThread = null;
	Context context;
	BBKAccountManager accountManager;
	private ReportFirstLoginHandler  handler= null;	
	public ReportFirstLoginManager(Context context){
		this.context = context;
		accountManager = new BBKAccountManager(context);
		}

	// Builds the report parameters and sends the first login report; runs on the background thread.
	static Map requestReportFirstLogin(ReportFirstLoginManager manager){
		VivoLog.d("ReportFirstLoginManager", "---------getReportFirstLogin() enter ---------");
		TelephonyManager telephonyManager = (TelephonyManager) manager.context.getSystemService(Context.TELEPHONY_SERVICE);
		// The null check means a missing TelephonyManager puts a null imei in the map instead of
		// throwing.
		String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
		String model = Build.MODEL;
		HashMap params = new HashMap();
		params.put("model", model);
		params.put("imei", imei);
		// The event time is the wall clock at the moment of building the request, in milliseconds,
		// as a decimal string.
		params.put("e_t", String.valueOf(System.currentTimeMillis()));
		params.put("p_n", VivoMakeDiffUtil.getPackageName(manager.context));
		params.put("verCode", "apk_2.0.08");
		params.put("openid", manager.accountManager.getmainOpenId());
		params.put("subopenid", manager.accountManager.getOpenId());
		new HttpConnectSDK(manager.context, null, null)
				.connect(Contants.ACCOUNT_REPORTFIRSTLOGIN_URL, params, 0, 0, null, new ReportFirstLoginCallback(manager, (byte) 0));
		return params;
	}

	static void logResult(ReportFirstLoginManager manager, int status, String msg){
		VivoLog.d("ReportFirstLoginManager", "status: " + status + ", msg: " + msg);
	}

	public void cancelReportFirstLogin(){
		Log.d("ReportFirstLoginManager", "cancelLogin, mBackgroundThread=" + handlerThread);
		// Quitting drops queued reports; a request already given to HttpConnectSDK is not
		// cancelled here.
		if(handlerThread != null){
			handlerThread.quit();
			handlerThread = null;
		}
	}
	public void reportFirstLogin(){
		if(handlerThread == null){
			handlerThread = new HandlerThread("com.evmerel.getReportFirstLogin");
			handlerThread.start();
			handler = new ReportFirstLoginHandler(this,handlerThread.getLooper());
		}
		Message msg = handler.obtainMessage();
		msg.what =20;
		handler.sendMessage(msg);			
		}  
}
