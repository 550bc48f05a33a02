/*
 * Validates the confirmation field of SetpwdActivity when it loses focus. It stores the trimmed
 * texts and the confirm state on the activity, then updates the error and the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

final class SetpwdConfirmFocusListener implements View.OnFocusChangeListener {

	private SetpwdActivity activity;

	SetpwdConfirmFocusListener(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean focus) {
		Log.d("SetPassWordActivityLog", "confirm_password_input,hasFocus=" + focus);
		// Only losing focus triggers the check; gaining focus just logs. The state is computed
		// before applyPasswordError and updateSubmitButton read it.
		if (!focus) {
			activity.password = activity.newPasswordInput
					.getEditableText().toString().trim();
			activity.confirmPassword = activity.confirmPasswordInput
					.getEditableText().toString().trim();
			activity.confirmState = SetpwdActivity
					.checkConfirmState(activity, true, activity.password,
							activity.confirmPassword);
			SetpwdActivity.applyPasswordError(activity, activity.confirmState,
					activity.confirmPasswordInput);
			SetpwdActivity.updateSubmitButton(activity);
		}
	}

}
