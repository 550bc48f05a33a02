/*
 * Reloads the sub-account list on the owning activity each time the view is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SubAccountActionClickListener implements View.OnClickListener {

	private SubAccountActivity activity;

	SubAccountActionClickListener(SubAccountActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		SubAccountActivity act = activity;
		act.loadSubAccounts();
	}

}
