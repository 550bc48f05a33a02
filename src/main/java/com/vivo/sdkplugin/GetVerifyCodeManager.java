/*
 * Requests a registration verification code on a background thread. getVerifyCode stores the
 * caller's map in params, starts one HandlerThread with a GetVerifyCodeHandler on first use, and
 * posts a message with what 1. requestVerifyCode sends params to the verify-code URL through
 * HttpConnect with a GetVerifyCodeCallback. Because requestVerifyCode reads params when it runs,
 * the field must be set before the message is handled.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;

public class GetVerifyCodeManager {
	private HandlerThread handlerThread = null;
	private GetVerifyCodeHandler handler= null;	
	Context context;
	Handler mainHandler =null;
	HashMap params;
	public GetVerifyCodeManager(Context context,Handler mainHandler)
	{
		this.context = context;
		this.mainHandler = mainHandler;	
		}

	// Sends the verify code request with the stored parameters; runs on the background thread.
	static void requestVerifyCode(GetVerifyCodeManager manager){
		VivoLog.d("GetVerifyCodeManager", "------------vivoLogin() enter------------");
		HttpConnect connect = new HttpConnect(manager.context, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_REGISTE_GETREGCODEFORSDK_URL, null, manager.params, 1, 1, null,
				new GetVerifyCodeCallback(manager, (byte) 0));
	}

	/**
	 * Quitting drops queued requests; the HttpConnect created in requestVerifyCode is local, so
	 * this method does not reach it.
	 */
	public void cancelLogin(){
		Log.d("GetVerifyCodeManager", "cancelLogin, mBackgroundThread=" + handlerThread);
		if(handlerThread != null){
			handlerThread.quit();
			handlerThread = null;
		}
	}
	public void getVerifyCode(HashMap params){		
		// This is overwritten on every call, so a message posted earlier but not yet handled will
		// read the newer map.
		this.params = params;
		if(handlerThread == null){
			handlerThread = new HandlerThread("com.evmerel.getVerifyCode");
			handlerThread.start();
			handler = new GetVerifyCodeHandler(this,handlerThread.getLooper());
		}
		Message msg = handler.obtainMessage();
		msg.what =1;
		handler.sendMessage(msg);			
		}
}
