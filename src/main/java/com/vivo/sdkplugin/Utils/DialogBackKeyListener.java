package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Closes the (not cancelable) no-network dialog on the Back key. */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
