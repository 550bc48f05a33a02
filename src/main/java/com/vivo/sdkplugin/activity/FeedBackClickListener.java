/*
 * Opens UserFeedBackActivity from LoginActivity and closes the activity's findQuePopup.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class FeedBackClickListener implements View.OnClickListener {
	private LoginActivity activity;

	FeedBackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, UserFeedBackActivity.class);
		this.activity.startActivity(intent);
		// The popup is closed on every click, after the new activity has been requested.
		this.activity.findQuePopup.dismiss();
	}
}
