/*
 * Sends a user-info check to the server from a private worker thread. checkUserInfo starts a
 * HandlerThread on first use and queues message 0 on CheckUserInfoHandler. checkUserInfoBack
 * builds the parameters and passes CheckUserInfoCallback, bound to this manager, to HttpConnect.
 * No method here quits the worker thread.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class CheckUserInfoManager {
	/**
	 * 检查成功
	 */
	public static final int MSG_CHECK_USER_INFO_SUCCUSS = 1040;
	/**
	 * 检查失败
	 */
	public static final int MSG_CHECK_USER_INFO_FAIL = 1041;
			
	
	Context context;
	
	BBKAccountManager accountManager;
	
	private HandlerThread workThread = null;
	private CheckUserInfoHandler handler = null;
	Handler callbackHandler = null;
	boolean skipAccount = false;
	public CheckUserInfoManager(Context context, Handler callbackHandler, boolean skipAccount) {
		super();
		this.context = context;
		this.callbackHandler = callbackHandler;
		this.accountManager = new BBKAccountManager(context);
		this.skipAccount = skipAccount;
	}

	/**
	 * 在后台线程中请求服务器检查用户信息
	 */
	Map checkUserInfoBack() {
		VivoLog.d("CheckUserInfoManager", "-------checkUserInfoBack() enter---------");
		HashMap params = new HashMap();
		// With skipAccount set, the request carries no account fields. Otherwise openid and tk are
		// each added only when non-empty, so a missing token just leaves that key out.
		if (!skipAccount) {
			if (!TextUtils.isEmpty(accountManager.getmainOpenId())) {
				params.put("openid", accountManager.getmainOpenId());
			}
			if (!TextUtils.isEmpty(accountManager.getMainToken())) {
				params.put("tk", accountManager.getMainToken());
			}
		}
		HttpConnect connect = new HttpConnect(context, null, null);
		connect.setappendGreneralInfomation(false);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.CHECK_USER_INFO_URL, null, params, 1, 0, null, new CheckUserInfoCallback(this));
		return params;
	}

	void logStatus(int status, String msg) {
		VivoLog.d("CheckUserInfoManager", "status: " + status + ", msg: " + msg);
	}

	/**
	 * The thread and handler are created once. Later calls reuse them and queue another message 0,
	 * which the looper handles in call order.
	 */
	public void checkUserInfo() {
		if(workThread == null) {
			workThread = new HandlerThread("com.evmerel.getUserInfo");
			workThread.start();
			handler = new CheckUserInfoHandler(this, workThread.getLooper());
		}
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}

}
