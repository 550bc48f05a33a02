/*
 * Handles the server reply to the account lookup in password recovery, filling
 * FindPasswordActivity with recovery options and signalling its callbackHandler. With transport
 * status 300 and stat 200 it stores uuid, the email, question and phone flags, the email address
 * and phone number, records event 019 with the flags, and sends 7. Any other stat records 019 with
 * the server text and sends 8. Parse errors and non-300 statuses send 8 with a no-network string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class CommitAccountNumResponse implements HttpResponed {
	private FindPasswordActivity activity;
	
	private CommitAccountNumResponse(FindPasswordActivity activity){
		this.activity = activity;
	}

	// package-level entry point used by the owning activity
	CommitAccountNumResponse(FindPasswordActivity activity, byte b){
		this(activity);
	}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, Bitmap bitmap) {}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, String in) {
		boolean flag = true;
		Log.d("FindPasswordActivity", "CommitAccountNumResponed,connStatus=" + connStatus + ", in=" + in);
		connect.disconnect();
		Message msg = activity.callbackHandler.obtainMessage();

		if (connStatus == 300) {
			try {
				JSONObject inJson = new JSONObject(in);
                int dataStatus = inJson.getInt("stat");
				String response_msg = inJson.getString("msg");
				// Set before the stat check so the server text reaches the toast shown for 8;
				// FindPasswordHandler doesn't read it for 7.
				msg.obj = response_msg;
				if (dataStatus == 200) {
					msg.what = 7;
					activity.uuid = inJson.getString("uuid");
					// Any value other than 1 counts as disabled. For example, 2 gives false.
					activity.emailEnabled = inJson.getInt("hasEmail" ) == 1 ? flag : false;
					activity.questionEnabled = inJson.getInt("hasPwdPro" ) == 1 ? flag : false;
					activity.phoneEnabled = inJson.getInt("hasPhoneNum" ) == 1 ? flag : false;;
					activity.email = inJson.getString("email");
					activity.phone = inJson.getString("phonenum");
					FunctionUtils.saveEventValues("019", "1*#*hasEmail:" + activity.emailEnabled + "hasPhone:" + activity.phoneEnabled + "hasPwdPro:" + activity.questionEnabled, activity.context);
				}else{
					FunctionUtils.saveEventValues("019","0msg:" + response_msg, activity.context);
					msg.what = 8;
				}
            	
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 8;
				msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(),"string",
								"vivo_no_network_title"));
			}
		} else {
			msg.what = 8;
			msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(),"string",
							"vivo_no_network_title"));
		}

		activity.callbackHandler.sendMessage(msg);
	}

}
