/*
 * On click, passes the held activity to the static CommitUserIdentifyActivity.goToContactStep;
 * this listener does no checks of its own.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class CommitIdentifySubmitListener implements View.OnClickListener {
	private CommitUserIdentifyActivity activity;

	CommitIdentifySubmitListener(CommitUserIdentifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommitUserIdentifyActivity.goToContactStep(activity);
	}
	
}
