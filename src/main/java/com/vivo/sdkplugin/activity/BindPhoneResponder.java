/*
 * Turns the server's reply to a phone-binding request into a Message for the activity's uiHandler.
 * A 300 status carries JSON whose stat picks what: 200 gives 21, 554 leaves the obtainMessage
 * default of 0, and any other value gives 22, with msg as obj. A 202 status or unparsable JSON
 * gives 13 with the network-error string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class BindPhoneResponder implements HttpResponed {

	private BindPhoneActivity bindActivity;
	
	private BindPhoneResponder(BindPhoneActivity bindPhone) {
		this.bindActivity = bindPhone;
	}

	/**
	 * Package-visible entry point; the byte argument is ignored and construction goes to the
	 * private constructor.
	 */
	BindPhoneResponder(BindPhoneActivity bindPhone, byte unused) {
		this(bindPhone);
	}
	
	@Override
	public void respond(HttpConnect httpConnect, Object objc, int ret,
            Bitmap bitmap) {
	}

	@Override
	public void respond(HttpConnect httpConnect, Object objc, int ret,
            String response) {
				
		httpConnect.disconnect();
		Message msg = this.bindActivity.uiHandler.obtainMessage();
		Log.d("BindPhoneActivityLog", "connStatus=" + ret + ", RegisteResponed.in=" + response);
	    // Any status other than 300 or 202 skips both branches, so the message is still sent with
	    // what 0 and a null obj.
	    if (ret == 300) {
			try {
				JSONObject jsObj = new JSONObject(response);
			    int stat = jsObj.getInt("stat");
			    String strMes = jsObj.getString("msg");
			    msg.obj = strMes;
				switch (stat) {
				case 200:
					msg.what = 21;
					break;
				default:
					if (stat == 554) break;
					msg.what = 22;
			        break;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 13;
				msg.obj = bindActivity.getString(bindActivity
						.getStringId("vivo_get_data_network_error"));
			}
	    } else if (ret == 202) {
			msg.what = 13;
			msg.obj = bindActivity.getString(bindActivity
					.getStringId("vivo_get_data_network_error"));
		} 
	    Log.d("BindPhoneActivityLog", "message.obj =" + msg.obj);
		this.bindActivity.uiHandler.sendMessage(msg);
	}
}
