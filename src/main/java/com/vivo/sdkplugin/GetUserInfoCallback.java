/*
 * Answers of the old-user check arrive here and leave as one message on GetUserInfoManager's
 * mainHandler; parsing happens only for connStatus 300, and any exception keeps the failure what.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The old-user check's answer: 1040 with the answer (activate, forceUpdate) on stat 200, else 1041.
 */
final class GetUserInfoCallback implements HttpResponed {
	private final GetUserInfoManager manager;

	private GetUserInfoCallback(GetUserInfoManager manager) {
		this.manager = manager;
	}

	/**
	 * The byte is ignored; it only exposes the private constructor inside the package.
	 */
	GetUserInfoCallback(GetUserInfoManager manager, byte unused) {
		this(manager);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		Message message = manager.mainHandler.obtainMessage(GetUserInfoManager.MSG_GET_USER_INFO_FAIL);
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(response);
				int stat = json.getInt("stat");
				// Logged through the manager's static logResult for every parsed stat.
				GetUserInfoManager.logResult(manager, stat, json.optString("msg"));
				if (stat == 200) {
					message.what = GetUserInfoManager.MSG_GET_USER_INFO_SUCCUSS;
					// The whole response text is handed over, with nothing parsed beyond stat.
					message.obj = response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		manager.mainHandler.sendMessage(message);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		connect.disconnect();
		manager.mainHandler.sendEmptyMessage(GetUserInfoManager.MSG_GET_USER_INFO_FAIL);
	}
}
