/*
 * Turns the server reply to the email recovery request into a message for FindPasswordHandler via
 * callbackHandler. With transport status 300 the server's msg text is attached. Stat 200 then
 * selects 10, answered with dialog 2, and any other stat selects 11, shown as a toast of that
 * text. A JSON failure or other transport status sends 11 with a no-network string.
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

final class FindPasswordByEmailResponse implements HttpResponed {
	private FindPasswordActivity activity;
	
	private FindPasswordByEmailResponse(FindPasswordActivity activity){
		this.activity = activity;
	}

	// package-level entry point used by the owning activity
	FindPasswordByEmailResponse(FindPasswordActivity activity, byte b){
		this(activity);
	}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, Bitmap bitmap) {}

	@Override
	public final void respond(HttpConnect connect, Object process,
			int connStatus, String in) {
		Log.d("FindPasswordActivity","FindPasswordByEmailResponed,connStatus=" + connStatus + ", in=" + in);
		connect.disconnect();
       	Message  msg = activity.callbackHandler.obtainMessage();
		if (connStatus == 300 ) {
			try {
				JSONObject inJson = new JSONObject(in);
                int dataStatus = inJson.getInt("stat");
				// Read before stat is checked, so a reply missing msg throws and is reported as 11
				// even when stat was 200.
				msg.obj = inJson.getString("msg");

				if (dataStatus == 200)
					msg.what = 10;
				else
					msg.what = 11;
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 11;
				msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(),"string",
								"vivo_no_network_title"));
			}
		} else {
			msg.what = 11;
			msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(),"string",
							"vivo_no_network_title"));
		}
       	
    	
        activity.callbackHandler.sendMessage(msg);
	}

}
