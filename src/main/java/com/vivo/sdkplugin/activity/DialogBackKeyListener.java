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
		// Returning false for keys other than Back lets default handling
		// continue.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			dismessDialog = true;
		}
		return dismessDialog;
	}
}
