package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

/**
 * When focus leaves the confirm field, it is checked against the freshly read new password.
 */
final class SetpwdConfirmFocusListener implements View.OnFocusChangeListener {

	private SetpwdActivity activity;

	SetpwdConfirmFocusListener(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean focus) {
		Log.d("SetPassWordActivityLog", "confirm_password_input,hasFocus=" + focus);
		if (!focus) {
			activity.newPassword = activity.newPasswordEdit
					.getEditableText().toString().trim();
			activity.confirmPassword = activity.confirmPasswordEdit
					.getEditableText().toString().trim();
			activity.confirmPasswordStrength = SetpwdActivity
					.checkConfirmPassword(activity, true, activity.newPassword,
							activity.confirmPassword);
			activity.showStrengthHint(activity.confirmPasswordStrength,
					activity.confirmPasswordEdit);
			SetpwdActivity.updateSubmitButton(activity);
		}
	}

}
