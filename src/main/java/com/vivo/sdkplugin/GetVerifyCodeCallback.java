/*
 * Turns the verify-code answer into one message on GetVerifyCodeManager's mainHandler, chosen by
 * stat; parsing happens only for connStatus 300.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The verify-code request's answer: 21 with the server's msg when the code was sent (stat 200), 22
 * with the msg when it was refused, 13 when the network or the answer failed.
 */
final class GetVerifyCodeCallback implements HttpResponed {
	private final GetVerifyCodeManager manager;

	private GetVerifyCodeCallback(GetVerifyCodeManager manager) {
		this.manager = manager;
	}

	GetVerifyCodeCallback(GetVerifyCodeManager manager, byte unused) {
		this(manager);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		// 13 stays when the status is not 300 or the JSON can't be read, since getInt throws
		// before what changes.
		Message message = manager.mainHandler.obtainMessage(13);
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(response);
				int stat = json.getInt("stat");
				VivoLog.d("GetVerifyCodeManager", "status: " + stat + ", msg: " + json.optString("msg"));
				if (stat == 200) {
					message.what = 21;
				} else if (stat == Contants.SERVER_ACCOUNT_NUM_EXIST || stat == Contants.SERVER_EMAIL_EXIST) {
					message.what = 46;
				} else if (stat == Contants.SERVER_SENT_VERIFY_CODE_FAILED) {
					message.what = 47;
				} else {
					message.what = 22;
				}
				// Every parsed branch carries the server's msg, so 46 and 47 arrive with it too;
				// for example, stat 200 sends what 21 with the msg.
				message.obj = json.optString("msg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		manager.mainHandler.sendMessage(message);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		connect.disconnect();
		manager.mainHandler.sendEmptyMessage(13);
	}
}
