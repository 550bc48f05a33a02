package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;

/** DialogUtil's no-network dialog, cancel button: closes it. */
final class DialogCancelClickListener implements DialogInterface.OnClickListener {
	private final DialogUtil util;

	DialogCancelClickListener(DialogUtil util) {
		this.util = util;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
