/*
 * Resets the activity's current dialog id to -1 whenever the dialog is dismissed, so a later back
 * key no longer matches dialog 0.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class UserInfoDismissListener implements DialogInterface.OnDismissListener {

	private VivoUserInfoActivity activity;

	UserInfoDismissListener(VivoUserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.resetCurrentDialogId(-1);
	}

}
