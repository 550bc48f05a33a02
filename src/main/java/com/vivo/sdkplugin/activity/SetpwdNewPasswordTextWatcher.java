/*
 * Re-validates the new password of SetpwdActivity after each edit. Once a confirmation has been
 * typed it re-checks that too, because changing the password can change whether the confirmation
 * matches.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class SetpwdNewPasswordTextWatcher implements TextWatcher {

	private SetpwdActivity activity;

	SetpwdNewPasswordTextWatcher(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		Log.d("SetPassWordActivityLog", "new_password_input,afterTextChanged");
		activity.password = activity.newPasswordInput
				.getEditableText().toString().trim();
		activity.passwordState = SetpwdActivity
				.checkPasswordState(activity, false, activity.password);
		SetpwdActivity.applyPasswordError(activity, 
				activity.passwordState,
				activity.newPasswordInput);
		activity.confirmPassword = activity.confirmPasswordInput
				.getEditableText().toString().trim();
		// With an empty confirmation only the submit button is refreshed; confirmState and the
		// confirmation field's error keep their previous values.
		if (activity.confirmPassword == null
				|| activity.confirmPassword.equals("")) {
			SetpwdActivity.updateSubmitButton(activity);
			return;
		}

		// Example: the confirmation "abc123" was checked against "abc123", then the password
		// becomes "abc1234"; this call recomputes the confirm state against the new text.
		activity.confirmState = SetpwdActivity.checkConfirmState(
				activity, true, activity.password,
				activity.confirmPassword);
		SetpwdActivity.applyPasswordError(activity, 
				activity.confirmState,
				activity.confirmPasswordInput);

		SetpwdActivity.updateSubmitButton(activity);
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
