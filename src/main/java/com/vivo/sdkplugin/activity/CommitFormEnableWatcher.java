/*
 * Keeps the form's next button enabled only while the activity's allFieldsFilled check passes, and
 * rechecks after every edit to the field this watcher is attached to.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommitFormEnableWatcher implements TextWatcher{
	private CommitUserIdentifyActivity activity;
	
	CommitFormEnableWatcher(CommitUserIdentifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Rechecked on every edit, so clearing any field disables the button again.
		if (activity.allFieldsFilled()) {
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	
}
