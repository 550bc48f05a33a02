/*
 * Turns the HTTP reply to a contact commit into a message for CommitUserContactActivity's
 * uiHandler, which is always sent. The connection is closed first. With status 300 and parsable
 * JSON, "msg" becomes obj, and what is 0 when "stat" is 200 and 1 otherwise. Every other case uses
 * what 1 with the no-network string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class CommitUserContactResponder implements HttpResponed {
	private CommitUserContactActivity activity;

	private CommitUserContactResponder(CommitUserContactActivity paramActivity) {
		activity = paramActivity;
	}

	CommitUserContactResponder(CommitUserContactActivity paramActivity, byte paramByte) {
		this(paramActivity);
	}

	@Override
	public final void respond(HttpConnect paramHttpConnect, Object paramObject,
			int paramInt, Bitmap paramBitmap) {
	}

	@Override
	public final void respond(HttpConnect paramHttpConnect, Object paramObject,
			int paramInt, String paramString) {
		paramHttpConnect.disconnect();
		Message localMessage = activity.uiHandler.obtainMessage();
		// handled becomes true only after both keys are read, so a JSON error partway through
		// still falls through to the no-network message.
		boolean handled = false;
		if (300 == paramInt) {
			try {
				JSONObject localJSONObject = new JSONObject(paramString);
				int stat = localJSONObject.getInt("stat");
				localMessage.obj = localJSONObject.getString("msg");
				if (200 == stat) {
					localMessage.what = 0;
				} else {
					localMessage.what = 1;
				}
				handled = true;
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
		}
		// Failed requests and unparsable responses report the no-network message
		if (!handled) {
			localMessage.what = 1;
			// The string resource is looked up by name through MResource rather than through a
			// generated R id.
			localMessage.obj = activity.getString(MResource.getIdByName(
					activity.getApplication(), "string",
					"vivo_no_network_title"));
		}
		activity.uiHandler.sendMessage(localMessage);
	}
}
