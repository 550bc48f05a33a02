/*
 * Each click calls RegisterOneKeyActivity.startTempLogin, beginning the temporary login path from
 * this button.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterOneKeyToggleClickListener implements View.OnClickListener {
	private RegisterOneKeyActivity activity;

	RegisterOneKeyToggleClickListener(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.startTempLogin();
	}
}
