/*
 * Each click empties the account field. If hasPasswordInput is set, it also saves a null account
 * and clears the main token in mBBKAccountManager.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.VivoLog;

final class ClearLoginListener implements View.OnClickListener {
	private LoginActivity activity;

	ClearLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		VivoLog.e("--------------------autoLogin:" + this.activity.hasPasswordInput);
		this.activity.edAccount.setText("");
		if (this.activity.hasPasswordInput) {
			this.activity.mBBKAccountManager.saveAccount(null, null, null);
			this.activity.mBBKAccountManager.setMainToken(null);
		}
	}
}
