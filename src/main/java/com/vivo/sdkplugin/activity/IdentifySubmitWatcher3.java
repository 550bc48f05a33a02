/*
 * Text watcher for CommitUserIdentifyActivity that keeps nextButton enabled only while
 * allFieldsFilled returns true, checking again after each edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class IdentifySubmitWatcher3 implements TextWatcher {
	private CommitUserIdentifyActivity activity;

	IdentifySubmitWatcher3(CommitUserIdentifyActivity paramCommitUserIdentifyActivity) {
		activity = paramCommitUserIdentifyActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Both outcomes set the button explicitly, so its state always follows the latest check.
		if (activity.allFieldsFilled()) {
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
