/*
 * Forwards a click on the bound view to SetpwdActivity.submitPassword, without checking which view
 * was clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SetpwdClickListener implements View.OnClickListener {

	private SetpwdActivity activity;

	SetpwdClickListener(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SetpwdActivity.submitPassword(activity);
	}

}
