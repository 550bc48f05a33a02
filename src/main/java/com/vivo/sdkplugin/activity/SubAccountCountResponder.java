/*
 * Turns the sub-account list reply into a message for the activity's uiHandler. Connection code
 * 300 with stat 200 stores the parser, the limits and the list on the activity and sends what 0.
 * Any other stat, a JSON error or another connection code sends what 1 with a text.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.adapter.SubAccountJsonPaser;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class SubAccountCountResponder implements HttpResponed {
	private SubAccountActivity activity;

	private SubAccountCountResponder(SubAccountActivity activity) {
		this.activity = activity;
	}

	SubAccountCountResponder(SubAccountActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void respond(HttpConnect con, Object tag,
			int responseCode, String result) {
		// The connection is closed first, since the result string has already been passed in.
		con.disconnect();
		Message msg = this.activity.uiHandler.obtainMessage();
		Log.i("CommitAccountNumResponed", "CommitAccountNumResponed" + result
				+ "connStatus" + responseCode);
		if (responseCode == 300)
			try {
				JSONObject jsonObject = new JSONObject(result);
				int responseStatus = jsonObject.getInt("stat");
				// stat and msg are both read before the branch, so a reply missing either one
				// falls into the JSON error branch even when stat is 200.
				msg.obj = jsonObject.getString("msg");
				if (responseStatus == 200) {
					msg.what = 0;
					this.activity.jsonParser = new SubAccountJsonPaser(
							result);
					// A missing submax or subcount is printed and skipped, so the earlier values
					// stay while the list still loads.
					try {
						this.activity.maxSubCount = jsonObject
								.getInt("submax");
						this.activity.subCount = jsonObject
								.getInt("subcount");
					} catch (Exception e) {
						e.printStackTrace();
					}
					this.activity.subAccountList = this.activity.jsonParser
							.getSubAccount();
					// pendingList is cleared before the refill, so it mirrors the new list instead
					// of piling onto old entries.
					this.activity.pendingList.clear();
					this.activity.pendingList
							.addAll(this.activity.subAccountList);
					Log.i("SubAccountActivity", "mSubAccountList"
							+ this.activity.subAccountList);
				} else {
					msg.what = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 1;
				msg.obj = this.activity.getString(MResource.getIdByName(
						this.activity.getApplication(), "string",
						"vivo_no_network_title"));
			}
		else {
			msg.what = 1;
			msg.obj = this.activity.getString(MResource.getIdByName(
					this.activity.getApplication(), "string",
					"vivo_no_network_title"));
		}
		this.activity.uiHandler.sendMessage(msg);
	}

	@Override
	public final void respond(HttpConnect con, Object tag,
			int responseCode, Bitmap bitmap) {
	}
}
