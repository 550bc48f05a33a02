/*
 * Logs each toggle of the agreement checkbox and copies its state into the static
 * RegisterOneKeyActivity.mAgreeProtocal flag, where other code of that activity can read it.
 */
package com.vivo.sdkplugin.activity;

import android.widget.CompoundButton;

import com.vivo.sdkplugin.Utils.VivoLog;

final class AgreeProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
	AgreeProtocolCheckListener(RegisterOneKeyActivity activity) {
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		VivoLog.e("RegisterOneKeyActivity", "-------isChecked: " + isChecked);
		RegisterOneKeyActivity.mAgreeProtocal = isChecked;
	}
}
