/*
 * Resets RegisterOneKeyActivity's curDialogId to -1 whenever a dialog closes, so the field no
 * longer holds the closed dialog's id.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class RegisterOneKeyDismissListener implements DialogInterface.OnDismissListener {
	private RegisterOneKeyActivity activity;

	RegisterOneKeyDismissListener(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.activity.curDialogId = -1;
	}
}
