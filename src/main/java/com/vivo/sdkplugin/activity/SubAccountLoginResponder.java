/*
 * Parses the sub-account login reply and posts one message to the activity's uiHandler. Connection
 * code 300 with stat 200 sends the whole JSON as what 5; every other outcome sends an error text
 * as what 6.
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

final class SubAccountLoginResponder implements HttpResponed {
	private SubAccountActivity activity;

	private SubAccountLoginResponder(SubAccountActivity activity) {
		this.activity = activity;
	}

	SubAccountLoginResponder(SubAccountActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void respond(HttpConnect con, Object tag, int responseCode,
			String result) {
		con.disconnect();
		Message msg = this.activity.uiHandler.obtainMessage();
		Log.i("CommitAccountNumResponed", "CommitAccountNumResponed" + result
				+ "connStatus" + responseCode);
		if (responseCode == 300) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int responseStatus = jsonObject.getInt("stat");
				// stat and msg are both read before the branch, so a reply lacking either one goes
				// to the JSON error branch even when stat is 200.
				String responseMsg = jsonObject.getString("msg");
				if (responseStatus == 200) {
					// toString re-serialises the parsed object, and SubAccountLoginHandler parses
					// this string again to read openid and token.
					msg.obj = jsonObject.toString();
					msg.what = 5;
				} else {
					msg.obj = responseMsg;
					msg.what = 6;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 6;
				msg.obj = this.activity.getString(MResource.getIdByName(
						this.activity.getApplication(), "string",
						"vivo_no_network_title"));
			}
		} else {
			msg.what = 6;
			msg.obj = this.activity.getString(MResource.getIdByName(
					this.activity.getApplication(), "string",
					"vivo_no_network_title"));
		}
		this.activity.uiHandler.sendMessage(msg);
	}

	@Override
	public final void respond(HttpConnect con, Object tag, int responseCode,
			Bitmap bitmap) {
	}
}
