/*
 * Hooks dialog dismissal back into the email registration activity by calling its static
 * resetDialogId helper with -1 each time the attached dialog closes.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * On dialog dismiss, calls resetDialogId on the activity with -1.
 */
final class EmailDialogDismissListener implements DialogInterface.OnDismissListener {
	private RegisterEmailActiviy activity;

	EmailDialogDismissListener(RegisterEmailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		RegisterEmailActiviy.resetDialogId(this.activity, -1);
	}

}
