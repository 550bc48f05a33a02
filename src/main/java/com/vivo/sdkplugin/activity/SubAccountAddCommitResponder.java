/*
 * Turns the HTTP reply for adding a sub-account into a Message for SubAccountAddCommitActivity's
 * uiHandler. The connection is closed and only a status 300 reply has its JSON read. stat 200
 * yields code 7; every other path yields code 8 with a text to show.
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

final class SubAccountAddCommitResponder implements HttpResponed {

	private SubAccountAddCommitActivity activity;

	private SubAccountAddCommitResponder(SubAccountAddCommitActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored and only selects this constructor.
	 */
	SubAccountAddCommitResponder(SubAccountAddCommitActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void respond(HttpConnect conn, Object data, int status,
			Bitmap bitmap) {

	}

	@Override
	public final void respond(HttpConnect conn, Object data, int status,
			String json) {
		VivoLog.e("SubAccountAddCommitActivity", "-----CommitAddSubAccountResponed--------");
		VivoLog.e("SubAccountAddCommitActivity", "---connStatus: " + status + " json: " + json);
		conn.disconnect();
		Message msg = activity.uiHandler.obtainMessage();
		if (status == 300) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int stat = jsonObject.getInt("stat");
				String msgHint = jsonObject.getString("msg");
				msg.obj = msgHint;
				// The server's msg is kept as obj for both codes, though only code 8 displays it.
				if (stat == 200) {
					msg.what = 7;
				} else {
					msg.what = 8;
				}
			} catch (JSONException e) {
				// Malformed JSON, or a missing stat or msg field, is reported as code 8 with the
				// no-network title string.
				e.printStackTrace();
				msg.what = 8;
				msg.obj = activity.context.getString(MResource
						.getIdByName(activity.getApplication(), "string",
								"vivo_no_network_title"));
			}
		} else {
			msg.what = 8;
			msg.obj = activity.context.getString(MResource
					.getIdByName(activity.getApplication(), "string",
							"vivo_no_network_title"));
		}
		activity.uiHandler.sendMessage(msg);
	}

}
