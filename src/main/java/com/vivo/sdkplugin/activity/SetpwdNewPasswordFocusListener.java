package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

/**
 * When the new-password field loses focus, its strength is checked with true as the second
 * argument.
 */
final class SetpwdNewPasswordFocusListener implements View.OnFocusChangeListener {

	private SetpwdActivity activity;

	SetpwdNewPasswordFocusListener(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean focus) {
		Log.d("SetPassWordActivityLog", "new_password_input,hasFocus=" + focus);
		if (!focus) {
			// The field is re-read and trimmed because the cached value may be stale.
			activity.newPassword = activity.newPasswordEdit
					.getEditableText().toString().trim();
			activity.newPasswordStrength = SetpwdActivity
					.checkNewPassword(activity, true, activity.newPassword);
			activity.showStrengthHint(activity.newPasswordStrength,
					activity.newPasswordEdit);
			SetpwdActivity.updateSubmitButton(activity);
		}

	}
}
