/*
 * Turns the HTTP reply to a verify-code request into a Message for the activity's callbackHandler.
 * With response code 300 the JSON stat decides what: 200 gives 21 and most other stats give 22,
 * each carrying the reply's msg text. Bad JSON or response code 202 give 13 with a network-error
 * string. Bitmap replies are ignored.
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

final class RegisterResponder implements HttpResponed {
	private FindpwdVerifyPhoneNumActivity activity;
	
	private RegisterResponder(
			FindpwdVerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; it only exposes the private constructor inside the package.
	 */
	RegisterResponder(FindpwdVerifyPhoneNumActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void respond(HttpConnect conn, Object url, int responseCode,
			Bitmap result) {
	}

	@Override
	public final void respond(HttpConnect conn, Object url, int responseCode,
			String responseStr) {
		conn.disconnect();
		Message msg = activity.callbackHandler.obtainMessage();
		Log.d("FindpwdVerifyPhoneNumActivity", "connStatus=" + responseCode
				+ ", RegisteResponed.in=" + responseStr);
		if (responseCode == 300) {
			
			try {
				JSONObject json = new JSONObject(responseStr);
				int stat = json.getInt("stat");
				msg.obj = json.getString("msg");
				switch (stat) {
				case 200:// 获取验证码成功
					msg.what = 21;
					break;
				default:
					// 554 不设置 what
					if (stat != 554) {
						msg.what = 22;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 13;
				
				msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), 
						"string", "vivo_get_data_network_error"));
			}
		} else if (responseCode == 202) {
			Log.i("FindpwdVerifyPhoneNumActivity","message.obj =" + msg.obj);
			msg.what = 13;
			msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), 
					"string", "vivo_get_data_network_error"));
		}
		// Always sent, so codes other than 300 and 202 also reach the handler, with what left as
		// obtained.
		activity.callbackHandler.sendMessage(msg);
	}

}
