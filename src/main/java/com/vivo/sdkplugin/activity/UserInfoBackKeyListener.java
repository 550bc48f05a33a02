/*
 * Handles back or home keys on the user-info dialog: only while dialog 0 is current is it
 * dismissed and the key consumed.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class UserInfoBackKeyListener implements DialogInterface.OnKeyListener {

	private VivoUserInfoActivity activity;

	UserInfoBackKeyListener(VivoUserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			Log.d("VivoUserInfoActivity", new StringBuilder().append("onKey,keyCode=").append(keyCode).append(", curDlgId=")
					.append(activity.currentDialogId).append(" isOnLoading: ").toString());
			// For any other current dialog id the method returns false, so the dialog's default
			// key handling runs.
			if (activity.currentDialogId == 0) {
				activity.dismissDialogIfShowing(0);
				consumed = true;
			}
		}
		return consumed;
	}

}
