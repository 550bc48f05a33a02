package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** DialogUtil's no-network dialog, settings button: closes it and opens the network settings. */
final class DialogNetworkSettingsListener implements DialogInterface.OnClickListener {
	private final DialogUtil util;

	DialogNetworkSettingsListener(DialogUtil util) {
		this.util = util;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		util.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
