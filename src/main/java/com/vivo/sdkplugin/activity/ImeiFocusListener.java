/*
 * Checks the IMEI field of CommitUserIdentifyActivity when it loses focus, by calling
 * CheckFormatUtil.checkIMEI with the flag true and a prompt asking for the IMEI.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class ImeiFocusListener implements View.OnFocusChangeListener {
	private CommitUserIdentifyActivity activity;

	ImeiFocusListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity) {
		activity = paramCommitUserIdentifyActivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// Runs only when the field loses focus.
		if (!paramBoolean) {
			CommitUserIdentifyActivity localCommitUserIdentifyActivity = activity;
			CheckFormatUtil.checkIMEI(activity.self,
					localCommitUserIdentifyActivity.imeiInput, true, "请填写IMEI码");
		}
	}
}
