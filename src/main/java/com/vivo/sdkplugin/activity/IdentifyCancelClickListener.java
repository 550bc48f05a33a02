/*
 * Click listener that finishes the given CommitUserIdentifyActivity, dropping whatever was
 * entered.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class IdentifyCancelClickListener implements View.OnClickListener {
	private CommitUserIdentifyActivity activity;

	IdentifyCancelClickListener(CommitUserIdentifyActivity paramCommitUserIdentifyActivity) {
		activity = paramCommitUserIdentifyActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
