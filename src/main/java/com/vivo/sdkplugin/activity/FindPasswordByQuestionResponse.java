/*
 * Handles the server reply that fetches security questions during password recovery and signals
 * FindPasswordHandler through callbackHandler. With transport status 300 it stores the question
 * field on the activity. If that field is non-blank, it is reparsed as a JSON array and replaced
 * with the text from accountManager.trimQuestions. Stat 200 then sends 14, which opens dialog 4 of
 * type 3, and any other stat sends 15 with the server's msg. Parse failures and other statuses
 * send 15 with a no-network string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FindPasswordByQuestionResponse implements HttpResponed {
	private FindPasswordActivity activity;

	private FindPasswordByQuestionResponse(FindPasswordActivity activity) {
		this.activity = activity;
	}

	// package-level entry point used by the owning activity
	FindPasswordByQuestionResponse(FindPasswordActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, Bitmap bitmap) {
	}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, String in) {
		Log.d("FindPasswordActivity", "connStatus=" + connStatus
				+ ", FindPasswordByQuestionResponed.in=" + in);
		connect.disconnect();
		Message msg = activity.callbackHandler.obtainMessage();

		if (connStatus == 300) {
			try {
				JSONObject inJson = new JSONObject(in);
				int dataStatus = inJson.getInt("stat");
				activity.questionKey = inJson.getString("question");
				// The field is first read as a string, and the array step runs only when that text
				// is non-blank. A missing key throws before this and ends in 15.
				if (activity.questionKey != null&& !activity.questionKey.trim().equals("")) {
					JSONArray jarry = inJson.getJSONArray("question");
					activity.questionKey = activity.accountManager.// 合成密保问题
							trimQuestions(jarry);
					VivoLog.e("----------questions: " + activity.questionKey);
				}
				if (dataStatus == 200)
					msg.what = 14;
				else {
					msg.obj = inJson.getString("msg");
					msg.what = 15;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 15;
				msg.obj = activity.getString(MResource.getIdByName(activity
						.getApplication(), "string", "vivo_no_network_title"));
			}
		} else {
			msg.what = 15;
			msg.obj = activity.getString(MResource.getIdByName(activity
					.getApplication(), "string", "vivo_no_network_title"));
		}
		activity.callbackHandler.sendMessage(msg);
	}
}
