/*
 * Turns the server reply to the bind-question request into a message on the activity's uiHandler.
 * With transport status 300, stat 200 stores the sysquestion array on the activity and sends 36.
 * Any other stat sends 37 with the server's msg text. A JSON error, or transport status 202, sends
 * 13 with a network-error string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class BindQuestionResponse implements HttpResponed {
	private BindQuestionActivity activity;
	
	private BindQuestionResponse(BindQuestionActivity activity){
		this.activity = activity;
	}

	// package-level entry point used by the owning activity
	BindQuestionResponse(BindQuestionActivity activity, byte b){
		this(activity);
	}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, Bitmap bitmap) {}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, String in) {
		connect.disconnect();
		// Obtained up front so one message is sent on every path; for a connStatus other than 300
		// or 202 its what stays 0, which BindQuestionHandler2 logs as unsupported.
		Message msg = activity.uiHandler.obtainMessage();
		Log.d("BindQuestionActivityLog", "connStatus=" + connStatus + ", RegisteResponed.in=" + in);
		
		if (connStatus == 300) {
			try {
				JSONObject inJson = new JSONObject(in);
                int dataStatus = inJson.getInt("stat");
                
				switch (dataStatus) {
					case 200:
						msg.what = 36;
						activity.systemQuestions = inJson.getJSONArray("sysquestion");
						break;
					default:
						msg.obj = inJson.getString("msg");
						msg.what = 37;
						break;
				}
            } catch (JSONException e) {
				e.printStackTrace();
				msg.what = 13;
				msg.obj = activity.getString(activity.getStringId("vivo_get_data_network_error"));
			}
		} else if (connStatus == 202){
			msg.what = 13;
			msg.obj = activity.getString(activity.getStringId("vivo_get_data_network_error"));
		}
		activity.uiHandler.sendMessage(msg);
	}

}
