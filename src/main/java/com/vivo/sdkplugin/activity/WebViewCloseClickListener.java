/*
 * Closes the account assist web view screen by finishing its activity each time the listened view
 * is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class WebViewCloseClickListener implements View.OnClickListener {
	private AccountAssistWebViewActivity activity;

	WebViewCloseClickListener(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
