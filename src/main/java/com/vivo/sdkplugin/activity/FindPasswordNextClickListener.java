/*
 * On click, validates the account field through CheckFormatUtil.checkAccountNum and sends request
 * 6 only when that check passes; a failed check sends nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class FindPasswordNextClickListener implements View.OnClickListener{
	private FindPasswordActivity activity;
	
	FindPasswordNextClickListener(FindPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (CheckFormatUtil.checkAccountNum(activity.context,
				activity.accountInput, true)) {
			FindPasswordActivity.sendRequest(activity, 6);
		}
	}
	
}
