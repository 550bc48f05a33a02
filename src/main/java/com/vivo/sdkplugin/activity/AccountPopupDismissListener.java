/*
 * When the account popup closes, clears the activity's mPopupShowing flag and calls
 * updateHisBtnState, reaching LoginActivity through the creating click listener.
 */
package com.vivo.sdkplugin.activity;

import android.widget.PopupWindow;

import com.vivo.sdkplugin.Utils.VivoLog;

final class AccountPopupDismissListener implements PopupWindow.OnDismissListener {
	private AccountPopupClickListener owner;

	AccountPopupDismissListener(AccountPopupClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		VivoLog.e("*************onDismiss**************");
		this.owner.activity.mPopupShowing = false;
		this.owner.activity.updateHisBtnState();
	}
}
