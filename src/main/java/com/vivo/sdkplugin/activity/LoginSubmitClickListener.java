/*
 * Each click calls LoginActivity.doLogin, with no checks made here.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginSubmitClickListener implements View.OnClickListener {
	private LoginActivity activity;

	LoginSubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.doLogin();
	}
}
