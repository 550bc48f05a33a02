/*
 * Validates the new-password field of SetpwdActivity when it loses focus. It stores the trimmed
 * text and its state before showing the error and updating the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

final class SetpwdNewPasswordFocusListener implements View.OnFocusChangeListener {

	private SetpwdActivity activity;

	SetpwdNewPasswordFocusListener(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean focus) {
		Log.d("SetPassWordActivityLog", "new_password_input,hasFocus=" + focus);
		if (!focus) {
			activity.password = activity.newPasswordInput
					.getEditableText().toString().trim();
			// Passes true here, whereas the text watcher passes false while the user types.
			activity.passwordState = SetpwdActivity
					.checkPasswordState(activity, true, activity.password);
			SetpwdActivity.applyPasswordError(activity, activity.passwordState,
					activity.newPasswordInput);
			SetpwdActivity.updateSubmitButton(activity);
		}

	}
}
