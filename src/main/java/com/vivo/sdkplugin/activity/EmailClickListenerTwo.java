package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Click listener that does the same setCancelResult call on the registration activity as
 * EmailClickListenerOne.
 */
final class EmailClickListenerTwo implements View.OnClickListener {
	private RegisterEmailActiviy activity;

	EmailClickListenerTwo(RegisterEmailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		RegisterEmailActiviy.setCancelResult(this.activity);
	}
}
