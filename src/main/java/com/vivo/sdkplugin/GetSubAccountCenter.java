/*
 * Requests the current account's sub-account information from the server on a private worker
 * thread. getSubAccount starts a HandlerThread on first use and queues message 0 on
 * SubAccountHandler. getSubAccountInfo builds the parameters from BBKAccountManager and passes
 * SubAccountCallback, bound to this manager, to HttpConnect. cancelLogin quits the thread,
 * dropping pending messages, and the next getSubAccount creates a new one.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class GetSubAccountCenter {
	
	Context context;
	
	BBKAccountManager accountManager;
	
	private HandlerThread workThread = null;
	private SubAccountHandler handler = null;
	Handler callbackHandler = null;
	public GetSubAccountCenter(Context context, Handler callbackHandler) {
		super();
		this.context = context;
		this.callbackHandler = callbackHandler;
		this.accountManager = new BBKAccountManager(context);
	}

	/**
	 * 在后台线程中请求服务器获取子账号信息，有密码时发送密码的MD5，否则发送token
	 */
	Map getSubAccountInfo() {
		VivoLog.d("GetSubAccountCenter", "-------getSubAccountInfo() enter---------");
		HashMap params = new HashMap();
		params.put("userid", accountManager.getAccountId());
		// A stored password takes priority: its MD5.encode32 digest goes under pwd, with e set to
		// 1, and no tk is sent. The main token is sent only when the password is empty.
		if (TextUtils.isEmpty(accountManager.getPassword())) {
			params.put("tk", accountManager.getMainToken());
		} else {
			String password = accountManager.getPassword();
			String md5Pwd = MD5.encode32(password);
			params.put("pwd", md5Pwd);
			params.put("e", "1");
		}
		HttpConnect connect = new HttpConnect(context, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, params, 0, 0, null, new SubAccountCallback(this));
		return params;
	}

	void logStatus(int status, String msg) {
		VivoLog.d("GetSubAccountCenter", "status: " + status + ", msg: " + msg);
	}

	/**
	 * The thread and handler are created once and then reused. Each call queues one more message
	 * 0, handled in order.
	 */
	public void getSubAccount() {
		if(workThread == null) {
			workThread = new HandlerThread("com.evmerel.GET_ACCOUNT");
			workThread.start();
			handler = new SubAccountHandler(this, workThread.getLooper());
		}
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	public void cancelLogin() {
    	Log.d("GetSubAccountCenter", "cancelLogin, mBackgroundThread=" + workThread);
        if (workThread != null) {
            workThread.quit();
            workThread= null;
        }
	}

}
