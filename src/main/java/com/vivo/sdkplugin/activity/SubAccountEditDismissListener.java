/*
 * Clears SubAccountEditActivity's remembered dialog id by setting it to -1 whenever a dialog using
 * this listener is dismissed.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class SubAccountEditDismissListener implements DialogInterface.OnDismissListener {

	private SubAccountEditActivity activity;

	SubAccountEditDismissListener(SubAccountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		SubAccountEditActivity.resetDialogId(activity, -1);
	}

}
