/*
 * Turns the HTTP reply for renaming a sub-account into a Message for
 * SubAccountEditCommitActivity's mainHandler. The connection is closed and only a status 300 reply
 * has its JSON read. stat 200 yields code 10; every other path yields code 11 with a text to show.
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

final class SubAccountEditCommitResponder implements HttpResponed {

	private SubAccountEditCommitActivity activity;

	private SubAccountEditCommitResponder(SubAccountEditCommitActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored and only selects this constructor.
	 */
	SubAccountEditCommitResponder(SubAccountEditCommitActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void respond(HttpConnect conn, Object data, int status,
			Bitmap bitmap) {

	}

	@Override
	public final void respond(HttpConnect conn, Object data, int status,
			String json) {
		VivoLog.e("SubAccountEditCommitActivity", "-----CommitUpdateSubAccountResponed--------");
		VivoLog.e("SubAccountEditCommitActivity", "---connStatus: " + status + " json: " + json);
		conn.disconnect();
		Message msg = activity.mainHandler.obtainMessage();
		if (status == 300) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int stat = jsonObject.getInt("stat");
				String msgHint = jsonObject.getString("msg");
				msg.obj = msgHint;
				if (stat == 200) {
					msg.what = 10;
					// On success the new nickname is written into the activity's subAccount before
					// the message is sent, so the handler receives code 10 only after the object
					// is renamed.
					activity.subAccount.setMnickname(activity.nickname);
				} else {
					msg.what = 11;
				}
			} catch (JSONException e) {
				// Malformed JSON, or a missing stat or msg field, becomes code 11 with the
				// no-network title string.
				e.printStackTrace();
				msg.what = 11;
				msg.obj = activity.context.getString(MResource
						.getIdByName(activity.getApplication(), "string",
								"vivo_no_network_title"));
			}
		} else {
			msg.what = 11;
			msg.obj = activity.context.getString(MResource
					.getIdByName(activity.getApplication(), "string",
							"vivo_no_network_title"));
		}
		activity.mainHandler.sendMessage(msg);
	}

}
