/*
 * Dismisses the dialog on the back key and consumes that key; every other key returns false and
 * passes through.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SubAccountBackKeyListener implements DialogInterface.OnKeyListener {

	SubAccountBackKeyListener(SubAccountActivity act) {
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			consumed = true;
		}
		return consumed;
	}

}
