/*
 * Enables the title's right button only while the code field holds non-blank text, checked after
 * every edit. The trimmed text is also kept in the activity's unusedText field.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class VerifyCodeTextWatcher implements TextWatcher {
	private FindpwdVerifyPhoneNumActivity activity;
	
	VerifyCodeTextWatcher(FindpwdVerifyPhoneNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
		activity.unusedText = activity.codeInput.getEditableText().toString().trim();
		if (activity.unusedText.length() > 0) {
			activity.titleRightButton.setEnabled(true);
		} else {
			activity.titleRightButton.setEnabled(false);;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
