package com.vivo.sdkplugin.Utils;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The account-exists answer to CommitInfoMethods' handler: 47 when the name is free (stat 200),
 * 46 with the server's msg when it is taken or refused, 13 when the network or the answer failed.
 */
final class CheckExistCallback implements HttpResponed {
	private final CommitInfoMethods methods;

	private CheckExistCallback(CommitInfoMethods methods) {
		this.methods = methods;
	}

	CheckExistCallback(CommitInfoMethods methods, byte unused) {
		this(methods);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		Message message = methods.handler.obtainMessage(13);
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.getInt("stat") == 200) {
					message.what = 47;
				} else {
					message.what = 46;
					message.obj = json.optString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		methods.handler.sendMessage(message);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		connect.disconnect();
		methods.handler.sendEmptyMessage(13);
	}
}
