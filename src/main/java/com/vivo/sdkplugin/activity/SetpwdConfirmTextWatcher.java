/*
 * Re-checks the confirmation field of SetpwdActivity after each edit, but shows its error only
 * once the confirmation is at least as long as the new password.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class SetpwdConfirmTextWatcher implements TextWatcher {

	private SetpwdActivity activity;

	SetpwdConfirmTextWatcher(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		Log.d("SetPassWordActivityLog", "confirm_password_input,afterTextChanged");
		activity.password = activity.newPasswordInput
				.getEditableText().toString().trim();
		activity.confirmPassword = activity.confirmPasswordInput
				.getEditableText().toString().trim();
		// The confirm state is stored on every edit, even when its error is not shown, so
		// updateSubmitButton at the end reads the current value.
		activity.confirmState = SetpwdActivity
				.checkConfirmState(activity, true, activity.password,
						activity.confirmPassword);

		// only validate once the confirmation is at least as long as the new password
		if (activity.confirmPassword.length() < activity.password
				.length() || activity.confirmPassword.length() <= 0) {
			// Example: password "abc123" (6 characters) with confirmation "abc" (3) clears the
			// error. If a commit is flagged as in progress, the flag is reset instead and the
			// error is left in place.
			if (!activity.commitInProgress) {
				activity.confirmPasswordInput.setError(null, null);
			} else {
				SetpwdActivity.resetCommitInProgress(activity, false);
			}
		} else {
			SetpwdActivity.applyPasswordError(activity, activity.confirmState,
					activity.confirmPasswordInput);
		}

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
