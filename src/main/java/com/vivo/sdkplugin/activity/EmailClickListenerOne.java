package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Click listener that forwards every click to the same setCancelResult call on the registration
 * activity, ignoring which view fired.
 */
final class EmailClickListenerOne implements View.OnClickListener {
	private RegisterEmailActiviy activity;

	EmailClickListenerOne(RegisterEmailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		RegisterEmailActiviy.setCancelResult(this.activity);
	}
}
