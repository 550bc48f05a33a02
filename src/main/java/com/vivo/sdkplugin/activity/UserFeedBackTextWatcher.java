/*
 * Caps the feedback content field at 40 characters by cutting longer text to its first 40
 * characters and putting the caret at the end.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class UserFeedBackTextWatcher implements TextWatcher {
	private UserFeedBackActivity activity;

	UserFeedBackTextWatcher(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			return;
		}
		// When setText triggers this watcher again, it sees exactly 40 characters and stops. For
		// example, 45 typed characters become the first 40.
		if (s.length() > 40) {
			CharSequence charSequence = s.subSequence(0, 40);
			activity.contentEdit.setText(charSequence.toString());
			activity.contentEdit.setSelection(charSequence.toString().length());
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
