package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.TempNoticeDialog.CancelClickListener;
import com.vivo.sdkplugin.Utils.MResource;

/**
 * Cancel button of the temp notice dialog, which passes the temp-login tips string to showLoginSuccDialog.
 */
final class OneKeyTempLoginCancelListener implements
		CancelClickListener {
	private RegisterOneKeyActivity activity;
	OneKeyTempLoginCancelListener(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		String message = this.activity.getResources().getString(
				MResource.getIdByName(this.activity, "string",
						"vivo_temp_login_tips"));
		this.activity.showLoginSuccDialog(message);
	}
}
