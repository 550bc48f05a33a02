package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The sub-account list's answer: 14 with the answer (its subinfo array) on stat 200, 15 with the
 * server's msg otherwise, 13 when the network or the answer failed.
 */
final class SubAccountCallback implements HttpResponed {
	private final GetSubAccountCenter center;

	SubAccountCallback(GetSubAccountCenter center) {
		this.center = center;
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		Message message = center.callbackHandler.obtainMessage(13);
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(response);
				int stat = json.getInt("stat");
				center.logStatus(stat, json.optString("msg"));
				if (stat == 200) {
					message.what = 14;
					message.obj = response;
				} else {
					message.what = 15;
					message.obj = json.optString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		center.callbackHandler.sendMessage(message);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		connect.disconnect();
		center.callbackHandler.sendEmptyMessage(13);
	}
}
