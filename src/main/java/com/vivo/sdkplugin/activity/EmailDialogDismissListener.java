package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * On dialog dismiss, calls access$1100 on the activity with -1.
 */
final class EmailDialogDismissListener implements DialogInterface.OnDismissListener {
	private RegisterEmailActiviy activity;

	EmailDialogDismissListener(RegisterEmailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		RegisterEmailActiviy.access$1100(this.activity, -1);
	}

}
