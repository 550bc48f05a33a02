/*
 * Turns the HTTP reply to SetPassWordActivity's email commit into a Message for the activity's
 * uiHandler, which SetPassWordUiHandler then acts on. The connection is closed first. The JSON
 * body is read only for status 300, and its stat and msg fields choose the message code and the
 * text to show.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class SetPassWordEmailResponder implements HttpResponed {

	private SetPassWordActivity activity;

	private SetPassWordEmailResponder(SetPassWordActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	SetPassWordEmailResponder(SetPassWordActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * Bitmap replies are ignored.
	 */
	@Override
	public final void respond(HttpConnect conn, Object data, int status,
			Bitmap bitmap) {
	}

	@Override
	public final void respond(HttpConnect conn, Object data, int status,
			String json) {
		conn.disconnect();
		Log.d("SetPassWordActivity", "connStatus=" + status
				+ ", CommitEmailResponed.in=" + json);
		Message msg = activity.uiHandler.obtainMessage();
		if (status == 300) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int stat = jsonObject.getInt("stat");
				String msgInfo = jsonObject.getString("msg");
				msg.obj = msgInfo;
				// stat 200 gives code 27 and any other stat gives code 28; both carry the server's
				// msg text as obj.
				switch (stat) {
				case 200:
					msg.what = 27;
					break;
				default:
					msg.what = 28;
					break;
				}
			} catch (JSONException e) {
				// A body that is not valid JSON, or that lacks stat or msg, falls back to code 13
				// with the network-error string.
				e.printStackTrace();
				msg.what = 13;
				msg.obj = activity.resources
						.getString(MResource.getIdByName(
								activity.getApplication(), "string",
								"vivo_get_data_network_error"));
			}
		} else if (status == 202) {
			msg.what = 13;
			msg.obj = activity.resources
					.getString(MResource.getIdByName(activity.getApplication(),
							"string", "vivo_get_data_network_error"));
		}
		Log.d("SetPassWordActivity", "message.obj =" + msg.obj);
		activity.uiHandler.sendMessage(msg);
	}
}
