/*
 * Limits the IMEI field to 15 characters and refreshes the next button's enabled state after each
 * edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

final class ImeiTextWatcher implements TextWatcher{
	private CommitUserIdentifyActivity activity;
	
	ImeiTextWatcher(CommitUserIdentifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s)) {
			// Longer text is cut back to its first 15 chars; e.g. 17 typed digits keep 15, with
			// the cursor placed at the end and a format-error toast shown.
			if (s.length() > 15) {
				String temps = String.valueOf(s.subSequence(0, 15));
				// setText fires this watcher again, and that second pass sees 15 chars and skips
				// the trim.
				activity.imeiInput.setText(temps);
				activity.imeiInput.setSelection(temps.length());
				Toast.makeText(activity, "IMEI码格式错误", Toast.LENGTH_SHORT).show();
			}
		}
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
