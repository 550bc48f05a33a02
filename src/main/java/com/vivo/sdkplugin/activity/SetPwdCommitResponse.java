/*
 * Handles the server reply to the set-password commit and posts one message to the activity's UI
 * handler. On stat 200 it stores the auth token, login sk and a user map on the activity and hands
 * the result back through returnResult before posting 27. Any other stat posts 28; a parse failure
 * or status 202 posts 13 with the network-error string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class SetPwdCommitResponse implements HttpResponed {

	private SetpwdActivity activity;

	private SetPwdCommitResponse(SetpwdActivity act) {
		this.activity = act;
	}

	SetPwdCommitResponse(SetpwdActivity act, byte unused) {
		this(act);
	}

	@Override
	public void respond(HttpConnect conn, Object arg1, int connStatus, String resp) {
		// The connection is released first, before any parsing or early exit.
		conn.disconnect();
		SetpwdActivity act = activity;
		Message msg = act.uiHandler.obtainMessage();
		Log.d("SetPassWordActivityLog", "CommitVerifyCodeResponed,connStatus=" + connStatus);
		// Only status 300 carries a body to parse; a status that is neither 300 nor 202 sends the
		// freshly obtained message with what 0 and no text.
		if (connStatus == 300) {
			try {
				JSONObject jsonObj = new JSONObject(resp);
				int id = jsonObj.getInt("stat");
				// msg is read before the stat switch, so a reply without a msg key goes to the
				// JSONException branch even when stat is 200.
				msg.obj = jsonObj.getString("msg");
				switch (id) {
				case 200:
					// authToken is stored before the remaining keys are read, so a later missing
					// key leaves it set while the message becomes 13.
					act.authToken = jsonObj.getString("authtoken");
					String openid = jsonObj.getString("openid");
					String userId = jsonObj.getString("id");
					String userUuid = jsonObj.getString("uuid");
					String userName = jsonObj.getString("name");
					String userEmail = jsonObj.getString("email");
					String userPhoneNum = jsonObj.getString("phonenum");
					act.resultParams = new HashMap();
					// Name fallback: an empty name takes the phone number, or the email when the
					// phone is empty too; e.g. name "" and phone "123" gives "123".
					if (userName == null || userName.equals("")) {
						if (userPhoneNum != null && !userPhoneNum.equals("")) {
							userName = userPhoneNum;
						} else {
							userName = userEmail;
						}
					}
					act.resultParams.put("id", userId);
					act.resultParams.put("uuid", userUuid);
					act.resultParams.put("name", userName);
					act.resultParams.put("email", userEmail);
					act.resultParams.put("phonenum", userPhoneNum);
					act.resultParams.put("vivoToken", act.authToken);
					act.accountManager.setLoginSk(jsonObj.getString("sk"));

					JSONObject resultJson = new JSONObject();
					resultJson.put("id", userId);
					resultJson.put("openid", openid);
					resultJson.put("authtoken", act.authToken);
					// Only the name in the result JSON is passed through hideSomeCharOfEmail;
					// resultParams keeps the unmasked name.
					resultJson.put("name", FunctionUtils.hideSomeCharOfEmail(userName));
					String result = resultJson.toString();

					// returnResult runs before the handler message is sent, so the UI sees 27 only
					// after the result has been delivered.
					act.returnResult(act.resultParams, result);
					msg.what = 27;
					break;
				default:
					msg.what = 28;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 13;
				msg.obj = act.getString(MResource.getIdByName(act.getApplication(), "string", "vivo_get_data_network_error"));
			}
		} else if (connStatus == 202) {
			Log.i("SetPassWordActivityLog", "message.obj =" + msg.obj);
			msg.what = 13;
			msg.obj = act.getString(MResource.getIdByName(act.getApplication(), "string", "vivo_get_data_network_error"));
		}
		act.uiHandler.sendMessage(msg);
	}

	@Override
	public void respond(HttpConnect conn, Object arg1, int connStatus, Bitmap respBitmap) {
	}

}
