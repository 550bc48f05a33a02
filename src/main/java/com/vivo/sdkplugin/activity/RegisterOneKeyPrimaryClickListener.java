/*
 * Each click calls RegisterOneKeyActivity.turnToRegisterActivity; the listener keeps no state
 * besides the activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterOneKeyPrimaryClickListener implements View.OnClickListener {
	private RegisterOneKeyActivity activity;

	RegisterOneKeyPrimaryClickListener(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.turnToRegisterActivity();
	}
}
