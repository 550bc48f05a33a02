/*
 * Closes the account-assist web activity by calling finish on it whenever the view this listener
 * is attached to is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class AccountAssistCloseClickListener implements View.OnClickListener {
	
	private AccountAssistWebViewActivity activity;
	
	AccountAssistCloseClickListener(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
