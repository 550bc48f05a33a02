/*
 * Turns the HTTP reply to a registration request into a Message on the account manager's handler.
 * For connection status 300 it parses a JSON body with "stat" and "msg": stat 200 maps to what 39
 * and any other stat to 40, with msg carried as obj. Unparseable JSON or status 202 yields what 13
 * with a localized network error string. Any other status sends the message with what left at 0.
 * The Bitmap callback does nothing.
 */
package com.vivo.sdkplugin.accounts;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class BBKRegisterResponder implements HttpResponed {
	private BBKAccountManager manager;

	private BBKRegisterResponder(BBKAccountManager bbkaccountmanager) {
		manager = bbkaccountmanager;
	}

	@Override
	public final void respond(HttpConnect httpconnect, Object obj, int connStatus, Bitmap bitmap) {
		
	}

	@Override
	public final void respond(HttpConnect httpconnect, Object obj, int connStatus, String response) {
		Message message;
		httpconnect.disconnect();
		message = manager.handler.obtainMessage();
		Log.d("BBKAccountManager", (new StringBuilder())
				.append("connStatus=").append(connStatus).append(", RegisteResponed.in=")
				.append(response).toString());
		if(connStatus == 300) {
			try {
				JSONObject jsonobject = new JSONObject(response);
				int stat = jsonobject.getInt("stat");
				// msg is read before the switch, so obj carries the server text for success and
				// failure alike. A missing msg key throws and falls into the error branch.
				message.obj = jsonobject.getString("msg");
				switch (stat) {
				case 200:
					message.what = 39;
					break;
				default:
					message.what = 40;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 13;
				message.obj = manager.context.getResources().getString(MResource.getIdByName(manager.context,"string", "vivo_get_data_network_error"));
			}
		} else if (connStatus == 202) {
			message.what = 13;
			message.obj = manager.context.getResources().getString(MResource.getIdByName(manager.context,"string", "vivo_get_data_network_error"));
		}
		Log.d("BBKAccountManager", (new StringBuilder()).append("message.obj =").append((String)message.obj).toString());
		manager.handler.sendMessage(message);
	}

	BBKRegisterResponder(BBKAccountManager bbkaccountmanager, byte byte0) {
		this(bbkaccountmanager);
	}
}
