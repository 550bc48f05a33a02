/*
 * Turns the server's reply to the one-key number request into a message for the activity's
 * messageHandler. The connection is closed first, and a finishing activity drops the reply. Status
 * 300 is parsed as JSON: stat 200 stores smsNumber and sends what 11, and any other stat sends 12.
 * Status 202, or a body that fails to parse, sends 12 or 13 with the network error string as obj.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterOneKeyHttpResponse implements HttpResponed {
	private RegisterOneKeyActivity activity;

	private RegisterOneKeyHttpResponse(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	RegisterOneKeyHttpResponse(RegisterOneKeyActivity activity, byte tag) {
		this(activity);
	}

	@Override
	public final void respond(HttpConnect conn, Object id, int connStatus, Bitmap img) {
	}

	@Override
	public final void respond(HttpConnect conn, Object id, int connStatus, String responed) {
		conn.disconnect();
		if (this.activity.isFinishing()) {
			Log.d("RegisterOneKeyActivity", "Finishing");
			return;
		}
		Message message = this.activity.messageHandler.obtainMessage();
		VivoLog.d("RegisterOneKeyActivity", "--------GetMsgnumInfoResponed----------");
		VivoLog.d("RegisterOneKeyActivity", "connStatus=" + connStatus
				+ ", RegisteResponed.in=" + responed);
		JSONObject responseJson;
		// Example: a 300 body of {"stat":404} yields what 12 with null obj, while
		// {"stat":500,"msg":"m"} yields what 12 with obj "m".
		if (connStatus == 300) {
			try {
				responseJson = new JSONObject(responed);
				switch (responseJson.getInt("stat")) {
				case 200:
					message.what = 11;
					// getString throws if "number" is absent, which lands in the JSONException
					// branch with what 12.
					this.activity.smsNumber = responseJson.getString("number");
					break;
				case 404:
					message.what = 12;
					break;
				default:
					message.obj = responseJson.getString("msg");
					message.what = 12;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 12;
				message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string",
						"vivo_get_data_network_error"));
			}
		} else if (connStatus == 202) {
			message.what = 13;
			message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string",
					"vivo_get_data_network_error"));
		}
		Log.d("RegisterOneKeyActivity", "message.obj =" + message.obj);
		this.activity.messageHandler.sendMessage(message);
	}
}
