/*
 * Turns the version request's text answer into one message on GetAppVersionManager's
 * callbackHandler. The message starts as the failure and becomes success with an MAppUpdateInfo
 * only when connStatus is 300 and the JSON stat is 210.
 */
package com.vivo.sdkplugin;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.model.MAppUpdateInfo;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The plug-in APK's version answer: 1050 with the update's details when there is a newer version
 * (stat 210), 1051 when there is none or the request failed.
 */
final class AppVersionCallback implements HttpResponed {
	private final GetAppVersionManager manager;

	AppVersionCallback(GetAppVersionManager manager) {
		this.manager = manager;
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		// The connection is released first, whatever the outcome.
		connect.disconnect();
		Message message = manager.callbackHandler.obtainMessage(GetAppVersionManager.MSG_GET_APP_VERSION_FAIL);
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(response);
				int stat = json.getInt("stat");
				VivoLog.d("GetAppVersionManager", "status: " + stat + ", msg: " + json.optString("msg"));
				if (stat == 210) {
					message.what = GetAppVersionManager.MSG_GET_APP_VERSION_SUCCUSS;
					message.obj = new MAppUpdateInfo(json);
				}
			} catch (Exception e) {
				// Unparsable JSON or a missing stat leaves the failure message, which is still
				// sent.
				e.printStackTrace();
			}
		}
		manager.callbackHandler.sendMessage(message);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		// A bitmap answer always counts as failure.
		connect.disconnect();
		manager.callbackHandler.sendEmptyMessage(GetAppVersionManager.MSG_GET_APP_VERSION_FAIL);
	}
}
