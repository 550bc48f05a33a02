/*
 * Caps the name field at 20 characters by truncating the text after each edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.VivoLog;

final class UserNameTextWatcher implements TextWatcher {

	private VivoUserInfoActivity activity;

	UserNameTextWatcher(VivoUserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public void afterTextChanged(Editable s) {
		VivoLog.e("-name----afterTextChanged--------" + s);
		// setText re-enters this watcher, which then sees exactly 20 characters and does nothing;
		// e.g. a 21-character paste keeps the first 20 with the cursor at the end.
		if (s.length() > 20) {
			String str = s.subSequence(0, 20).toString();
			activity.userNameEdit.setText(str);
			activity.userNameEdit.setSelection(str.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
