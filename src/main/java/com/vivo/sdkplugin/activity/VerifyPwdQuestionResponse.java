/*
 * Handles the server reply to the security-answer check and signals FindPasswordHandler through
 * callbackHandler. With transport status 300 it stores the code field on the activity and attaches
 * the server's msg text. Stat 200 then sends 20, which starts the set-password step, and any other
 * stat sends 21, which reopens the answer dialog. Parse errors and other statuses send 21 with a
 * no-network string.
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

final class VerifyPwdQuestionResponse implements HttpResponed {
	private FindPasswordActivity activity;
	
	private VerifyPwdQuestionResponse(FindPasswordActivity activity){
		this.activity = activity;
	}

	// package-level entry point used by the owning activity
	VerifyPwdQuestionResponse(FindPasswordActivity activity, byte b){
		this(activity);
	}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, Bitmap bitmap) {}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, String in) {
		Log.d("FindPasswordActivity","-------------------VerifyPwdQueResponed--------------");
		Log.d("FindPasswordActivity","connStatus="+connStatus+", in="+in);
		connect.disconnect();
		Message msg = activity.callbackHandler.obtainMessage();
		if (connStatus == 300 ) {
			try {
				JSONObject inJson = new JSONObject(in);
                int dataStatus = inJson.getInt("stat");
				// Read before stat is checked, so a reply without a code key fails parsing and
				// becomes 21 even when stat is 200.
				activity.code = inJson.getString("code");
				String response_msg = inJson.getString("msg");
				msg.obj = response_msg;

				if (dataStatus == 200)
					msg.what = 20;
				else
					msg.what = 21;
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 21;
				msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(),"string",
								"vivo_no_network_title"));
			}
		} else {
			msg.what = 21;
			msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(),"string",
							"vivo_no_network_title"));
		}
       	
		activity.callbackHandler.sendMessage(msg);
	}

}
