/*
 * Applies on the UI side the results posted by the sub-account responders: list loaded (0),
 * nickname updated (10), login granted (5), and error toasts (6 and 11). Other values, such as 1,
 * only get the dialog dismissal.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI handler for sub-account results. Every message first calls dismissLoadingDialog(activity, 0).
 */
final class SubAccountLoginHandler extends Handler {
	private SubAccountActivity activity;

	SubAccountLoginHandler(SubAccountActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored. Both constructors use Handler's no-argument form, so they bind
	 * to the creating thread's looper.
	 */
	SubAccountLoginHandler(SubAccountActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		SubAccountActivity.dismissLoadingDialog(this.activity, 0);
		switch (msg.what) {
		case 0:
			// What 0, sent after the list loads, calls addFooterItem before the shared refreshSubView.
			SubAccountActivity.addFooterItem(this.activity);
			SubAccountActivity.refreshSubView(this.activity);
			break;
		case 10:
			SubAccountActivity.refreshSubView(this.activity);
			break;
		case 5:
			String json = (String) msg.obj;
			// The reply must hold openid and token, while the nickname comes from
			// currentSubAccount, not from the reply. A parse failure skips showLoginDialog.
			try {
				JSONObject jsonOBJ = new JSONObject(json);
				String openId = jsonOBJ.getString("openid");
				String authToken = jsonOBJ.getString("token");
				this.activity.accountManager.setOpenId(openId);
				this.activity.accountManager
						.setGameNickName(this.activity.currentSubAccount
								.getMnickname());
				this.activity.accountManager.setToken(authToken);
				VivoLog.e("SubAccountActivity", " openid:  " + openId
						+ " accountNub: "
						+ this.activity.accountManager.getAccountNum()
						+ " authtoken: " + authToken);
				this.activity.showLoginDialog();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 11:
			String response = (String) msg.obj;
			Toast.makeText(this.activity, response, Toast.LENGTH_SHORT).show();
			break;
		// Cases 11 and 6 both toast whatever text the responder put in obj, either the server
		// message or the fallback.
		case 6:
			response = (String) msg.obj;
			Toast.makeText(this.activity, response, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
