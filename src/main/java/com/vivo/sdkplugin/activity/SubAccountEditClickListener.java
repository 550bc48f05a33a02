/*
 * Cancels SubAccountEditActivity through finishWithCancel when the bound view is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SubAccountEditClickListener implements View.OnClickListener {

	private SubAccountEditActivity activity;

	SubAccountEditClickListener(SubAccountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishWithCancel();
	}

}
