/*
 * Turns the game-dynamic answer into the account manager's gift and activity notify flags, then
 * posts exactly one message to the manager's main handler. That message is 13 only when result is
 * true and the first msg entry could be read; every other path sends 14.
 */
package com.vivo.sdkplugin.accounts;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONObject;

/**
 * The game-dynamic answer that follows a config with status 1: a true result marks whether the
 * game has gifts or activities today (the assist button's red dot) and posts 13 to show the button;
 * a false result, a bad answer or a network failure posts 14, which shows it too.
 */
final class GameDynamicCallback implements HttpResponed {
	private final VivoAccountManager manager;

	GameDynamicCallback(VivoAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		// 14 is the default, kept on a non-300 status or any parse exception.
		Message message = manager.mainHandler.obtainMessage(14);
		if (connStatus == 300) {
			Log.i("VivoAccountManager", "game dynamic: " + response);
			try {
				JSONObject json = new JSONObject(response);
				if (json.getBoolean("result")) {
					// Only the first entry of the msg array is read. A missing or empty array
					// throws before any flag is set, so 14 is sent.
					JSONObject first = json.getJSONArray("msg").getJSONObject(0);
					JSONObject gift = first.optJSONObject("gift");
					JSONObject activity = first.optJSONObject("activity");
					// A giftCount of 0 or a missing gift object gives false; a count of 3 gives
					// true. Activities work the same way with activityCount.
					manager.accountManager.setGameGiftNotify(gift != null && gift.optInt("giftCount") > 0);
					manager.accountManager.setGameActivityNotify(activity != null && activity.optInt("activityCount") > 0);
					message.what = 13;
				} else {
					// The server's message travels with 14 as obj.
					message.obj = json.optString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		manager.mainHandler.sendMessage(message);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
		connect.disconnect();
		manager.mainHandler.sendEmptyMessage(14);
	}
}
