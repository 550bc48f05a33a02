/*
 * Converts the reply to a ManageAccountReceiver request into a Message for the receiver's handler.
 * For connection status 300, JSON stat 200 becomes what 34, and any other stat becomes 35 with the
 * server msg as obj. A JSON parse failure or status 202 becomes 13 with a localized network error
 * string. Any other status sends what 0 with a null obj.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

import org.json.JSONException;
import org.json.JSONObject;

final class ManageAccountResponder implements HttpResponedSDK {
	private ManageAccountReceiver receiver;

	private ManageAccountResponder(ManageAccountReceiver manageaccountreceiver) {
		receiver = manageaccountreceiver;
	}

	ManageAccountResponder(ManageAccountReceiver manageaccountreceiver, byte byte0) {
		this(manageaccountreceiver);
	}
	
	/*
	 * 服务器返回的结果，转成Message交给Handler处理
	 */
	@Override
	public final void respond(HttpConnectSDK httpconnectsdk, Object object, int connStatus, String response) {
		httpconnectsdk.disconnect();//断开连接
		Message message = receiver.handler.obtainMessage();//从Handler取得要传递出去的消息
		Log.d("ManageAccountReceiver", (new StringBuilder()).append("connStatus=").append(connStatus).append(", RegisteResponed.in=").append(response).toString());
		//服务器连接成功
		if(connStatus == 300) {
			try {
				JSONObject jsonobject = new JSONObject(response);
				int stat = jsonobject.getInt("stat");
				switch (stat) {
				case 200:
					message.what = 34;
					break;
				default:
					// Only the failure branch reads msg, so a success reply need not carry that
					// key.
					message.obj = jsonobject.getString("msg");
					message.what = 35;
					break;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 13;
				message.obj = receiver.context.getString(MResource.getIdByName(receiver.context, "string", "vivo_get_data_network_error"));
			}
		} else if (connStatus == 202) {
			message.what = 13;
			message.obj = receiver.context.getString(MResource.getIdByName(receiver.context, "string", "vivo_get_data_network_error"));
		}
		Log.d("ManageAccountReceiver", (new StringBuilder()).append("message.obj =").append((String) message.obj).toString());
		receiver.handler.sendMessage(message);
	}
}
