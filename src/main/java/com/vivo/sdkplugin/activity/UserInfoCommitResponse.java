/*
 * Turns the user-info commit reply into a message for the activity's handler: stat 200 sends 21
 * with the raw body, anything else sends 22 with the server text or the network-error string.
 * Nothing is sent when the activity is already finishing.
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

final class UserInfoCommitResponse implements HttpResponed {

	private VivoUserInfoActivity activity;

	private UserInfoCommitResponse(VivoUserInfoActivity act) {
		this.activity = act;
	}

	UserInfoCommitResponse(VivoUserInfoActivity act, byte unused) {
		this(act);
	}

	@Override
	public void respond(HttpConnect conn, Object arg1, int connStatus, String resp) {
		conn.disconnect();
		VivoUserInfoActivity act = activity;
		// A reply that arrives after the activity began finishing is only logged and never reaches
		// the handler.
		if (act.isFinishing()) {
			VivoLog.d("VivoUserInfoActivity", "--------------activity is Finish------------");
		} else {
			Message msg = act.handler.obtainMessage();
			VivoLog.d("VivoUserInfoActivity", "-------CommitUserInfoResponse----------");
			activity.logCommitResult(connStatus, resp);
			if (connStatus == 300) {
				try {
					JSONObject jsonObj = new JSONObject(resp);

					// A missing or non-numeric stat is caught and leaves 0, which takes the
					// default branch; that branch then needs a msg key or falls into the
					// JSONException path.
					int statRet = 0;
					try {
						statRet = jsonObj.getInt("stat");
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					switch (statRet) {
					case 200:
						msg.what = 21;
						msg.obj = resp;
						break;
					default:
						msg.obj = jsonObj.getString("msg");
						msg.what = 22;
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = 22;
					msg.obj = act.getString(MResource.getIdByName(act.getApplication(), "string", "vivo_get_data_network_error"));
				}
			} else {
				// Only 202 gets the network-error text; any other status that is not 300 sends 22
				// with a null obj.
				if (connStatus == 202) {
					msg.obj = act.getString(MResource.getIdByName(act.getApplication(), "string", "vivo_get_data_network_error"));
				}
				msg.what = 22;
			}
			Log.d("VivoUserInfoActivity", "message.obj =" + msg.obj);
			act.handler.sendMessage(msg);
		}
	}

	@Override
	public void respond(HttpConnect conn, Object arg1, int connStatus, Bitmap respBitmap) {
	}

}
