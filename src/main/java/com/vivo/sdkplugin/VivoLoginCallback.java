/*
 * Turns the login server's answer into exactly one message on LoginCenter's main handler. The
 * answer is disconnected, logged through LoginCenter.logResult, and then mapped by its stat to 2,
 * 52, 512, 55 or 3. A non-300 connection status, an unparsable body or a bitmap answer leaves the
 * default 13.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The account login's answer to LoginCenter's screen: 2 with the answer (and uuid, id and whether to
 * remind of binding an e-mail address in the data) on stat 200, 52 on a wrong password (stat 400),
 * 55 with "account&msg" when the server names the account to log in with instead (a visitor account
 * that was upgraded), 3 with the server's msg otherwise, 13 when the network failed.
 */
final class VivoLoginCallback implements HttpResponed {
	private final LoginCenter center;

	private VivoLoginCallback(LoginCenter center) {
		this.center = center;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards center.
	 */
	VivoLoginCallback(LoginCenter center, byte unused) {
		this(center);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		// The message starts as 13. A failed connection or a parse exception sends it unchanged.
		Message message = center.mainHandler.obtainMessage(13);
		// 300 is the status HttpConnect gives here for a completed text request.
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(response);
				int stat = json.getInt("stat");
				String msg = json.optString("msg");
				// Every stat is logged before the branching, including failures.
				LoginCenter.logResult(center, stat, msg);
				if (stat == 200) {
					message.what = 2;
					message.obj = response;
					Bundle data = new Bundle();
					data.putString("uuid", json.optString("uuid"));
					data.putString("id", json.optString("id"));
					data.putBoolean("needNotify", json.optBoolean("needNotify", false));
					message.setData(data);
				} else if (stat == 400) {
					message.what = 52;
				} else if (stat == Contants.SERVER_USERNAME_EXIST) {
					message.what = 512;
					message.obj = msg;
				} else if (json.optString("account").length() > 0) {
					message.what = 55;
					message.obj = json.getString("account") + "&" + msg;
				} else {
					message.what = 3;
					message.obj = msg;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		center.mainHandler.sendMessage(message);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		connect.disconnect();
		center.mainHandler.sendEmptyMessage(13);
	}
}
