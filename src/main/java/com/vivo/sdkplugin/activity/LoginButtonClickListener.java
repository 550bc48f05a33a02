/*
 * Each click calls LoginActivity.showFindQuePopup and does nothing else.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
	private LoginActivity activity;

	LoginButtonClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showFindQuePopup();
	}
}
