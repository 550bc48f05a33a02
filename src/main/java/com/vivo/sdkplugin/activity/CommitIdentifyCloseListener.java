/*
 * Closes the identity commit screen by finishing its activity when the attached view is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class CommitIdentifyCloseListener implements View.OnClickListener {
	private CommitUserIdentifyActivity activity;
	
	CommitIdentifyCloseListener(CommitUserIdentifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
