/*
 * Each click hands off to LoginActivity.turnToPhoneRegisterActivity with no logic of its own.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginOtherClickListener implements View.OnClickListener {
	private LoginActivity activity;

	LoginOtherClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.turnToPhoneRegisterActivity();
	}
}
