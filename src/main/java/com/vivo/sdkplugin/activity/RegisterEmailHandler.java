/*
 * Handles the email registration screen's messages on the handler's thread: login success and
 * failure, verify-code success and failure, plain toasts, and moving on to the commit page. Most
 * branches dismiss loading dialog 0. Login success also stores the nickname, openid and token in
 * the account manager and finishes the activity.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterEmailHandler extends Handler {
	private RegisterEmailActiviy activity;

	private RegisterEmailHandler(RegisterEmailActiviy activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored. This package-visible constructor only delegates to the private
	 * one.
	 */
	RegisterEmailHandler(RegisterEmailActiviy activity, byte unused) {
		this(activity);
	}

	/**
	 * These are fields rather than locals, so openId and authToken keep the values from the last
	 * login reply that had a subinfo entry, and message keeps the last login error text.
	 */
	private String message = null;
	private String openId = "";
	private String authToken = "";

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		// The cast expects every message to carry a String or null in obj.
		String obj = (String) msg.obj;
		Log.d("RegisterEmailActiviy", "what: " + what + " obj: " + obj);

		switch (what) {
		// Case 13 only calls dismissLoadingDialog(activity, 0), the same call most other cases make.
		case 13:
			RegisterEmailActiviy.dismissLoadingDialog(this.activity, 0);
			break;

		case 14: // login response
			this.activity.accountManager.setHasLoginSuccHis(true);
			String json = (String) msg.obj;
			String nickName = "";
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray ja = jsonObject.getJSONArray("subinfo");
				int len = ja.length();
				// Only the first subinfo entry is read. An empty array leaves the nickname empty
				// and keeps the earlier ids. A JSON error is printed, and whatever was read is
				// still stored.
				if (len > 0) {
					nickName = ja.getJSONObject(0).getString("nickname");
					this.openId = ja.getJSONObject(0).getString("openid");
					this.authToken = ja.getJSONObject(0).getString("authtoken");
				} else {
					nickName = "";
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			this.activity.accountManager.setGameNickName(nickName);
			this.activity.accountManager.setOpenId(this.openId);
			this.activity.accountManager.setToken(this.authToken);
			// First-login reporting runs only while the account manager says it has not yet been
			// reported.
			if (!this.activity.accountManager.getreportFirstLogin()) {
				this.activity.reportFirstLoginManager.reportFirstLogin();
			}
			VivoMakeDiffUtil.startServiceSendGameInfo(this.activity);
			this.activity.accountManager.setAutoLogin(true);
			FunctionUtils.setloginStartTime(this.activity.context);
			Toast.makeText(
					this.activity,
					this.activity.getString(MResource.getIdByName(
							this.activity, "string", "vivo_login_success")), Toast.LENGTH_SHORT)
					.show();
			// The event value is 1 for success or 0 for failure, joined by *#* to the end time; a
			// success with end time 5000 gives "1*#*5000".
			FunctionUtils.saveEventValues(
					"002",
					"1*#*"
							+ String.valueOf(FunctionUtils
									.getEndTime(this.activity.context)),
					this.activity.context);
			RegisterEmailActiviy.dismissLoadingDialog(this.activity, 0);
			this.activity.finish();
			break;

		case 15:// login error
			this.message = (String) msg.obj;
			FunctionUtils.saveEventValues(
					"002",
					"0*#*"
							+ String.valueOf(FunctionUtils
									.getEndTime(this.activity.context)),
					this.activity.context);
			Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
			RegisterEmailActiviy.dismissLoadingDialog(this.activity, 0);
			break;

		case 21: // get email verify code right
			RegisterEmailActiviy.dismissLoadingDialog(this.activity, 0);
			FunctionUtils.saveEventValues("011", "1", this.activity);
			Toast.makeText(this.activity, obj, Toast.LENGTH_SHORT).show();
			// After a code is sent, the same startCommitActivity path runs as when a previous send time
			// exists.
			RegisterEmailActiviy.startCommitActivity(this.activity);
			break;

		case 22: // get email verify code error
			RegisterEmailActiviy.dismissLoadingDialog(this.activity, 0);
			FunctionUtils.saveEventValues("011", "0", this.activity);
			Toast.makeText(this.activity, obj, Toast.LENGTH_SHORT).show();
			break;

		// Case 46 only shows a toast and leaves the loading dialog untouched.
		case 46:
			Toast.makeText(this.activity, obj, Toast.LENGTH_SHORT).show();
			break;

		case 47: // continue on the commit page
			// Passes the trimmed account name and isEmail=true to the commit screen, then closes
			// this one; the commit screen's result goes to this screen's caller.
			Intent commitIntent = new Intent(this.activity,
					PhoneRegisterCommitActivity.class);
			commitIntent.putExtra("user_name", this.activity.userName);
			commitIntent.putExtra("isEmail", true);
			commitIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			this.activity.startActivity(commitIntent);
			this.activity.finish();
			break;
		}
	}
}
