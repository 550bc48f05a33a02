/*
 * Listens for the close-system-dialogs broadcast and reads its reason extra to tell the base
 * activity whether the home key or the recent-apps key caused it. Other actions and other reasons
 * are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

final class HomeKeyReceiver extends BroadcastReceiver {

	private String reasonExtraName;
	private String homeKeyReason;
	private String recentAppsReason;
	private VivoBaseActvitiy activity;

	HomeKeyReceiver(VivoBaseActvitiy act) {
		this.reasonExtraName = "reason";
		this.homeKeyReason = "homekey";
		this.recentAppsReason = "recentapps";
		this.activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
			String reason = intent.getStringExtra(this.reasonExtraName);

			// TextUtils.equals accepts null, so a broadcast with no reason extra matches neither
			// branch and nothing happens.
			if (TextUtils.equals(reason, this.homeKeyReason)) {
				VivoLog.e("VivoBaseActvitiy", "------按了home键--------");
				// The activity callback runs only when the context belongs to a union APK;
				// otherwise the press is just logged.
				if (VivoMakeDiffUtil.isUnionAPK(context))
					activity.onHomeKeyShortPress();
			} else if (TextUtils.equals(reason, this.recentAppsReason)) {
				// The recentapps reason is what this code treats as a long press of home.
				VivoLog.e("VivoBaseActvitiy", "------长按了home键--------");
				if (VivoMakeDiffUtil.isUnionAPK(context))
					activity.onHomeKeyLongPress();
			}
		}
	}

}
