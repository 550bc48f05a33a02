/*
 * Caps the sub-account name field at 10 characters. A longer edit is replaced by its first 10
 * characters with the cursor at the end, matching the upper bound SubAccountAddClickListener
 * checks on commit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SubAccountAddNameWatcher implements TextWatcher {
	private SubAccountAddCommitActivity activity;

	SubAccountAddNameWatcher(SubAccountAddCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.length() > 10) {
			String input = s.subSequence(0, 10).toString();
			this.activity.subIdEdit.setText(input);
			this.activity.subIdEdit.setSelection(input.length());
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
