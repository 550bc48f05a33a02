/*
 * When the new-password field loses focus, it rereads the trimmed text and validates it with the
 * flag true. It shows the result on that field through applyPasswordError and refreshes the submit
 * button; gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SecondPasswordFocusListener implements View.OnFocusChangeListener {
	private ChangePassWordActivity activity;
	
	SecondPasswordFocusListener(ChangePassWordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
			activity.newPasswordStatus = ChangePassWordActivity.validatePassword(activity, true, activity.newPassword);
			ChangePassWordActivity.applyPasswordError(activity, activity.newPasswordStatus, activity.newPasswordInput);
			
			ChangePassWordActivity.updateSubmitButton(activity);
		}		
	}

}
