/*
 * Makes the back key close the dialog and consume the event; other keys return false and are left
 * to the dialog. The activity argument is not stored.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SubAccountEditCommitKeyListener implements DialogInterface.OnKeyListener {
	
	SubAccountEditCommitKeyListener(SubAccountEditCommitActivity activity) {
		
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			result = true;
		}
		return result;
	}

}
