/*
 * Sends exactly one message per answer to CheckUserInfoManager's callbackHandler; only connStatus
 * 300 leads to parsing, and any parse error keeps the failure what.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The real-name information's answer: 1040 with the answer (realName, idCard) on stat 200, else
 * 1041.
 */
final class CheckUserInfoCallback implements HttpResponed {
	private final CheckUserInfoManager manager;

	CheckUserInfoCallback(CheckUserInfoManager manager) {
		this.manager = manager;
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		Message message = manager.callbackHandler.obtainMessage(CheckUserInfoManager.MSG_CHECK_USER_INFO_FAIL);
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(response);
				int stat = json.getInt("stat");
				// Every parsed answer is logged, whatever its stat.
				manager.logStatus(stat, json.optString("msg"));
				if (stat == 200) {
					message.what = CheckUserInfoManager.MSG_CHECK_USER_INFO_SUCCUSS;
					// The raw response text is passed on, so the receiver must parse it again.
					message.obj = response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		manager.callbackHandler.sendMessage(message);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		// A bitmap answer is always treated as failure.
		connect.disconnect();
		manager.callbackHandler.sendEmptyMessage(CheckUserInfoManager.MSG_CHECK_USER_INFO_FAIL);
	}
}
