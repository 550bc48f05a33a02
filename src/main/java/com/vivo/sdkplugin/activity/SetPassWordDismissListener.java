/*
 * Clears the activity's remembered dialog id by calling resetDialogId with -1 whenever a dialog is
 * dismissed.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class SetPassWordDismissListener implements DialogInterface.OnDismissListener {
	
	private SetPassWordActivity activity;

	SetPassWordDismissListener(SetPassWordActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onDismiss(DialogInterface dialog) {
		SetPassWordActivity.resetDialogId(activity, -1);
	}

}
