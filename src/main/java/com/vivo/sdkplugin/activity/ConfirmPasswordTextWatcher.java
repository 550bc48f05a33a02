/*
 * Revalidates the password fields after each edit to the watched field. The new password is
 * checked with the flag false. The pair is rechecked only when the confirm field holds text, so an
 * empty confirmation shows no mismatch error yet. The submit button is refreshed last.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmPasswordTextWatcher implements TextWatcher {
	private ChangePassWordActivity activity;
	
	ConfirmPasswordTextWatcher(ChangePassWordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The cap is 16 characters. Example: with 17 characters in s, the first 16 are written
		// into newPasswordInput and the cursor is placed at 16.
		if(s.length() > 16){
			String temp = s.subSequence(0, 16).toString();
			activity.newPasswordInput.setText(temp);
			activity.newPasswordInput.setSelection(temp.length());
		}
		
		activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
		activity.newPasswordStatus = ChangePassWordActivity.validatePassword(activity, false, activity.newPassword);
		ChangePassWordActivity.applyPasswordError(activity, activity.newPasswordStatus, activity.newPasswordInput);

		activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
		if (activity.confirmPassword!=null && !activity.confirmPassword.equals("")) {
			activity.confirmPasswordStatus = ChangePassWordActivity.validateConfirmPassword(activity, true, activity.newPassword, activity.confirmPassword);
			ChangePassWordActivity.applyPasswordError(activity, activity.confirmPasswordStatus, activity.confirmPasswordInput);
		}
		ChangePassWordActivity.updateSubmitButton(activity);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
