/*
 * Hides the account login layout with INVISIBLE, so it keeps its space, and then calls
 * doTempLogin.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginDismissClickListener implements View.OnClickListener {
	private LoginActivity activity;

	LoginDismissClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.accountLoginLayout.setVisibility(View.INVISIBLE);
		this.activity.doTempLogin();
	}
}
