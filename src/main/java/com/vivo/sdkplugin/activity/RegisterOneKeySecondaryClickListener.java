/*
 * Each click calls RegisterOneKeyActivity.turnToLoginActivity; the listener keeps no state besides
 * the activity it was built with.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterOneKeySecondaryClickListener implements View.OnClickListener {
	private RegisterOneKeyActivity activity;

	RegisterOneKeySecondaryClickListener(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.turnToLoginActivity();
	}
}
