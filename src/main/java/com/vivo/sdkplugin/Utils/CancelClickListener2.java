package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;

/** The no-network dialog's cancel button: closes it. */
final class CancelClickListener2 implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
