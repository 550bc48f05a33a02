package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** DialogUtil's no-network dialog: Back closes it and ends the screen that asked for it. */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
	private final DialogUtil util;

	DialogKeyListener(DialogUtil util) {
		this.util = util;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			util.activity.finish();
			return true;
		}
		return false;
	}
}
