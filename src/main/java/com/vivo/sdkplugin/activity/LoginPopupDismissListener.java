/*
 * Clears LoginActivity's findQuePopupShowing flag whenever that popup closes, whatever closed it.
 */
package com.vivo.sdkplugin.activity;

import android.widget.PopupWindow;

final class LoginPopupDismissListener implements PopupWindow.OnDismissListener {
	private LoginActivity activity;

	LoginPopupDismissListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		this.activity.findQuePopupShowing = false;
	}
}
