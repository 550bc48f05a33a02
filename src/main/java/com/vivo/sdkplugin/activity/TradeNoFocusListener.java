/*
 * Checks the trade number field (exchangeNumInput) of CommitUserIdentifyActivity when it loses
 * focus, by using CheckFormatUtil.checksize with the flag true and a prompt asking for the trade
 * number.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class TradeNoFocusListener implements View.OnFocusChangeListener {
	private CommitUserIdentifyActivity activity;

	TradeNoFocusListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity) {
		activity = paramCommitUserIdentifyActivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// Runs only when focus is lost.
		if (!paramBoolean) {
			CommitUserIdentifyActivity localCommitUserIdentifyActivity = activity;
			CheckFormatUtil.checksize(activity.self,
					localCommitUserIdentifyActivity.exchangeNumInput, true,
					"请填写交易号");
		}
	}
}
