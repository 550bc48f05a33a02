package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dismisses the dialog on the Back key and consumes only that key.
 */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	DialogBackKeyListener(SubAccountAddCommitActivity activity) {
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		boolean dismessDialog = false;
		// Key code 4 is KEYCODE_BACK. Returning false for other keys lets default handling
		// continue.
		if (keyCode == 4) {
			dialog.dismiss();
			dismessDialog = true;
		}
		return dismessDialog;
	}
}
