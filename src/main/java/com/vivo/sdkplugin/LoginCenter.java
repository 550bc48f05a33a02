/*
 * Runs two kinds of login on one background thread: a full account login and a temporary-account
 * registration. doVivoLogin and doTempLogin store the map in params, then post what 0 or 1 to a
 * LoginHandler through postLoginMessage. requestVivoLogin and requestTempLogin each send params to
 * their own URL. Each uses a new HttpConnect kept in httpConnect, with VivoLoginCallback or
 * TempLoginCallback. Keeping the connection in a field lets cancelLogin both stop the thread and
 * cancel the latest request.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class LoginCenter {

	private HandlerThread handlerThread = null;
	private LoginHandler  handler= null;
	HttpConnect httpConnect;
	Context context;
	Handler mainHandler =null;
	BBKAccountManager accountManager;
	
	HashMap params;
	public LoginCenter(Context context,Handler mainHandler){
		this.context = context;
		this.mainHandler = mainHandler;	
		accountManager = new BBKAccountManager(context);
		}

	// Sends the account login request; runs on the background thread.
	static Map requestVivoLogin(LoginCenter center){
		VivoLog.d("LoginCenter", "------------vivoLogin() enter------------");
		// Each request replaces httpConnect, so cancelLogin can only reach the most recent
		// connection.
		center.httpConnect = new HttpConnect(center.context, null, null);
		center.httpConnect.connect(Contants.ACCOUNT_LOGIN_URL, null, center.params, 1, 1, null, new VivoLoginCallback(center, (byte) 0));
		return center.params;
	}

	static void logResult(LoginCenter center, int status, String msg){
		VivoLog.d("LoginCenter", "status: " + status + ", msg: " + msg);
	}

	// Sends the temporary account registration request; runs on the background thread.
	static Map requestTempLogin(LoginCenter center){
		VivoLog.d("LoginCenter", "------------tempUserLogin() enter------------");
		center.httpConnect = new HttpConnect(center.context, null, null);
		center.httpConnect.connect(Contants.ACCOUNT_REGISTE_TEMP_URL, null, center.params, 1, 1, null, new TempLoginCallback(center, (byte) 0));
		return center.params;
	}

	/**
	 * Quitting first stops queued messages; cancelConnect below then targets a request that has
	 * already started.
	 */
	public void cancelLogin(){
		Log.d("LoginCenter", "cancelLogin, mBackgroundThread=" + handlerThread);
		if(handlerThread != null){
			handlerThread.quit();
			handlerThread = null;
		}
		if(httpConnect != null)
			httpConnect.cancelConnect();
	}
	private void postLoginMessage(int type){	
		if(handlerThread == null){
			handlerThread = new HandlerThread("com.evmerel.LOGIN_ACCOUNT");
			handlerThread.start();
			handler = new LoginHandler(this,handlerThread.getLooper());
		}
		Message msg = handler.obtainMessage();
		msg.what =type;
		handler.sendMessage(msg);			
		}  
	public void doTempLogin(HashMap params){		
		// params is set before posting because the background request reads the field when it
		// runs, not when it is posted.
		this.params = params;
		postLoginMessage(1);
	}
	public void doVivoLogin(HashMap params){		
		this.params = params;
		postLoginMessage(0);
	}
}
