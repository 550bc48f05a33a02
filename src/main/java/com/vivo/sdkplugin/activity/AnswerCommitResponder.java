/*
 * Turns the server reply to an answer commit into a message for BindQuestionActivity's uiHandler.
 * The connection is closed first. With status 300 the JSON body's "msg" becomes obj, and "stat"
 * chooses the outcome: 200 gives what 2 and stores answeredQuestions through
 * accountManager.setQuesTion, and any other value gives what 3. A JSON error or status 202 gives
 * what 13 with the network-error string. Any other status sends the message without setting what
 * or obj. Image responses are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class AnswerCommitResponder implements HttpResponed {
	private BindQuestionActivity activity;
	private AnswerCommitResponder(BindQuestionActivity bindquestionactivity){
		this.activity = bindquestionactivity;
	}
	AnswerCommitResponder(BindQuestionActivity bindactivity,byte b){
		this(bindactivity);
	}

	@Override
	public final void respond(HttpConnect paramHttpConnect, Object paramObject,
			int paramInt, Bitmap paramBitmap) {
	}

	@Override
	public final void respond(HttpConnect paramHttpConnect, Object paramObject,
			int paramInt, String paramString) {
		Log.d("BindQuestionActivityLog", "CommitAnswerResponed");
		paramHttpConnect.disconnect();
		Message localMessage = activity.uiHandler.obtainMessage();
		Log.d("BindQuestionActivityLog", "connStatus=" + paramInt + ", RegisteResponed.in=" + paramString);
		if (300 == paramInt) {
			try {
				JSONObject json = new JSONObject(paramString);
				// getInt and getString both throw JSONException when a key is missing, so a reply
				// without "stat" or "msg" ends in what 13.
				int stat = json.getInt("stat");
				localMessage.obj = json.getString("msg");
				switch (stat) {
				case 200:
					localMessage.what = 2;
					// The questions are saved locally only when the server reports success.
					activity.accountManager.setQuesTion(activity.answeredQuestions.toString());
					break;
				default:
					localMessage.what = 3;
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				localMessage.what = 13;
				localMessage.obj =  activity.getString(activity.getStringId("vivo_get_data_network_error"));

			}
		} else if (202 == paramInt) {
			Log.i("BindQuestionActivityLog", "message.obj ="
					+ localMessage.obj);
			localMessage.what = 13;
			localMessage.obj = activity.getString(activity.getStringId("vivo_get_data_network_error"));
		}
		// The message is sent on every path, including status codes that neither branch handles.
		activity.uiHandler.sendMessage(localMessage);
	}
}
