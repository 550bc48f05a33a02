/*
 * Each click empties the password field edSecret and leaves the account field unchanged.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class ClearAccountNameListener implements View.OnClickListener {
	private LoginActivity activity;

	ClearAccountNameListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.edSecret.setText("");
	}
}
