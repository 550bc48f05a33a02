/*
 * After each edit it caps oldPasswordInput at 16 characters and clears its error. It then
 * revalidates the trimmed old password with the flag false, applies the result and refreshes the
 * submit button.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher2 implements TextWatcher {
	private ChangePassWordActivity activity;
	
	PasswordTextWatcher2(ChangePassWordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if(s.length() > 16){
			String temp = s.subSequence(0, 16).toString();
			activity.oldPasswordInput.setText(temp);
			activity.oldPasswordInput.setSelection(temp.length());
		}
		
		activity.oldPassword = activity.oldPasswordInput.getEditableText().toString().trim();
		// Cleared first, so the only error left on the field is whatever applyPasswordError sets
		// for the new status.
		activity.oldPasswordInput.setError(null,null);
		activity.oldPasswordStatus = ChangePassWordActivity.validatePassword(activity, false, activity.oldPassword);
		ChangePassWordActivity.applyPasswordError(activity, activity.oldPasswordStatus, activity.oldPasswordInput);
		
		ChangePassWordActivity.updateSubmitButton(activity);	
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
