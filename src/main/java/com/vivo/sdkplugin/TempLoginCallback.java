package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The visitor login's answer: 50 with the answer and the visitor account's name, password and uuid
 * in the data on stat 200, 56 with the server's msg otherwise, 13 when the network failed.
 */
final class TempLoginCallback implements HttpResponed {
	private final LoginCenter center;

	private TempLoginCallback(LoginCenter center) {
		this.center = center;
	}

	TempLoginCallback(LoginCenter center, byte unused) {
		this(center);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		Message message = center.mainHandler.obtainMessage(13);
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(response);
				int stat = json.getInt("stat");
				LoginCenter.logResult(center, stat, json.optString("msg"));
				if (stat == 200) {
					message.what = 50;
					message.obj = response;
					Bundle data = new Bundle();
					data.putString("account", json.optString("name"));
					data.putString("pwd", json.optString("pwd"));
					data.putString("uuid", json.optString("uuid"));
					message.setData(data);
				} else {
					message.what = 56;
					message.obj = json.optString("msg");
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
