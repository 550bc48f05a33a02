/*
 * Parses the sub-account rename reply and posts what 10 or 11 to the activity's uiHandler. Only
 * connection code 300 with stat 200 gives 10. Errors carry the server message or a no-network
 * string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class SubAccountUpdateResponder implements HttpResponed {
	private SubAccountActivity activity;

	private SubAccountUpdateResponder(SubAccountActivity activity) {
		this.activity = activity;
	}

	SubAccountUpdateResponder(SubAccountActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void respond(HttpConnect conn, Object o, int sataus,
			String response) {
		VivoLog.e("SubAccountActivity",
				"-----CommitUpdateSubAccountResponed--------");
		VivoLog.e("SubAccountActivity", "---connStatus: " + sataus + " json: "
				+ response);
		// The connection is closed before parsing, since the response string has already been
		// passed in.
		conn.disconnect();
		Message msg = this.activity.uiHandler.obtainMessage();
		if (sataus == 300)
			try {
				JSONObject jsonObject = new JSONObject(response);
				int status = jsonObject.getInt("stat");
				msg.obj = jsonObject.getString("msg");
				if (status == 200) {
					msg.what = 10;
					// The new name is whatever activity.nickname holds when the reply arrives;
					// SubAccountNicknameConfirmListener sets it just before the request is
					// started.
					this.activity.currentSubAccount
							.setMnickname(this.activity.nickname);
				} else {
					msg.what = 11;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 11;
				msg.obj = this.activity.getString(MResource.getIdByName(
						this.activity.getApplication(), "string",
						"vivo_no_network_title"));
			}
		else {
			msg.what = 11;
			msg.obj = this.activity.getString(MResource.getIdByName(
					this.activity.getApplication(), "string",
					"vivo_no_network_title"));
		}
		this.activity.uiHandler.sendMessage(msg);
	}

	@Override
	public final void respond(HttpConnect conn, Object o, int status,
			Bitmap bitmap) {
	}
}
