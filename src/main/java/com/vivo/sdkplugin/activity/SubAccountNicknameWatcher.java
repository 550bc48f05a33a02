/*
 * Limits the sub-account rename field to 15 characters. A longer edit shows the too-long toast and
 * is replaced by its first 15 characters, with the cursor at the end.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;

final class SubAccountNicknameWatcher implements TextWatcher {
	private SubAccountActivity activity;

	SubAccountNicknameWatcher(SubAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.length() > 15) {
			Toast.makeText(
					this.activity,
					MResource
							.getIdByName(
									this.activity.getApplication(),
									"string",
									"vivo_subaccount_formatmore_wrong"),
					0).show();
			CharSequence temp = s.subSequence(0, 15);
			String input = String.valueOf(temp);
			// setText fires this watcher again, but the new text has exactly 15 characters, so no
			// second toast or cut follows.
			this.activity.inputEdit.setText(input);
			this.activity.inputEdit.setSelection(input.length());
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
