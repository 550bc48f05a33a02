/*
 * When the confirm-password field loses focus, it rereads both new and confirm fields trimmed and
 * validates the confirmation against the new password. It then shows any error on the confirm
 * field and refreshes the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
	private ChangePassWordActivity activity;
	
	ConfirmPasswordFocusListener(ChangePassWordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			// The new password is reread too, since it may have been edited after the last check.
			activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
			activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
			activity.confirmPasswordStatus = ChangePassWordActivity.validateConfirmPassword(activity, true, activity.newPassword, activity.confirmPassword);
			ChangePassWordActivity.applyPasswordError(activity, activity.confirmPasswordStatus, activity.confirmPasswordInput);

			ChangePassWordActivity.updateSubmitButton(activity);
		}		
	}
}
