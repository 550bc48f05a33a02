/*
 * Caps the ID field at 18 characters by truncating the text after each edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.VivoLog;

final class UserIdTextWatcher implements TextWatcher {

	private VivoUserInfoActivity activity;

	UserIdTextWatcher(VivoUserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public void afterTextChanged(Editable s) {
		VivoLog.e("-id----afterTextChanged--------" + s);
		// setText re-enters this watcher, but the second pass sees 18 characters and stops; e.g.
		// pasting 20 characters keeps the first 18 with the cursor at the end.
		if (s.length() > 18) {
			String str = s.subSequence(0, 18).toString();
			activity.userIdEdit.setText(str);
			activity.userIdEdit.setSelection(str.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
