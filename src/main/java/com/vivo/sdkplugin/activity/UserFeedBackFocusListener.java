/*
 * Runs the activity's validateContent whenever the bound field loses focus; gaining focus does
 * nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class UserFeedBackFocusListener implements View.OnFocusChangeListener {

	UserFeedBackFocusListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	private UserFeedBackActivity activity;

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.validateContent();
		}
	}
}
