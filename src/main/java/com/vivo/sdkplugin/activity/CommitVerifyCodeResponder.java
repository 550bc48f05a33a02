/*
 * Turns the HTTP reply to a verify-code commit into a Message for the activity's callbackHandler.
 * With response code 300 the JSON stat decides the result: 200 gives what 9 and any other stat
 * gives 10, both carrying the reply's msg text. Bad JSON or response code 202 give 13 with a
 * network-error string.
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

final class CommitVerifyCodeResponder implements HttpResponed {
	private FindpwdVerifyPhoneNumActivity activity;
	
	private CommitVerifyCodeResponder(
			FindpwdVerifyPhoneNumActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is unused; it only gives package callers a way to reach the private
	 * constructor.
	 */
	CommitVerifyCodeResponder(FindpwdVerifyPhoneNumActivity activity, byte ignored) {
		this(activity);
	}
	
	@Override
	public final void respond(HttpConnect conn, Object url, int responseCode,
			Bitmap result) {
	}

	@Override
	public final void respond(HttpConnect conn, Object url, int responseCode,
			String responseStr) {
		// The connection is closed before parsing, so only the already-read responseStr is used.
		conn.disconnect();
		Message msg = activity.callbackHandler.obtainMessage();
		Log.d("FindpwdVerifyPhoneNumActivity", "CommitVerifyCodeResponed,"
				+ "connStatus=" + responseCode + ", RegisteResponed.in="
				+ responseStr);
		if (responseCode == 300) {
			try {
				JSONObject json = new JSONObject(responseStr);
				int stat = json.getInt("stat");
				msg.obj = json.getString("msg");
				switch (stat) {
				case 200:// 提交验证码成功
					msg.what = 9;// 成功
					break;
				default:
					msg.what = 10;// 失败
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 13;
				msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), 
						"string", "vivo_get_data_network_error"));
			}
		} else if (responseCode == 202) {
			Log.i("FindpwdVerifyPhoneNumActivity","message.obj =" + msg.obj);
			msg.what = 13;
			msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), 
					"string", "vivo_get_data_network_error"));
		}
		// Sent for every response code; for codes other than 300 and 202, what and obj keep the
		// values obtainMessage gave.
		activity.callbackHandler.sendMessage(msg);
	}

}
