/*
 * Caps the nickname field at 10 characters by replacing longer text with its first 10 characters
 * and moving the caret to the end.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SubAccountEditCommitTextWatcher implements TextWatcher {
	
	private SubAccountEditCommitActivity activity;

	SubAccountEditCommitTextWatcher(SubAccountEditCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// setText triggers this watcher again, but the text is then exactly 10 characters long and
		// left alone. For example, pasting 13 characters keeps the first 10.
		if (s.length() > 10) {
			CharSequence charSequence = s.subSequence(0, 10);
			activity.nicknameEdit.setText(charSequence.toString());
			activity.nicknameEdit.setSelection(charSequence.toString()
					.length());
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
