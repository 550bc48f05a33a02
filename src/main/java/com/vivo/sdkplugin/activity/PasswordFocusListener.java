/*
 * When the old-password field loses focus, it validates the trimmed text with the flag true and
 * applies the result through applyPasswordError. It then clears any error left on that field and
 * refreshes the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
	private ChangePassWordActivity activity;
	
	PasswordFocusListener(ChangePassWordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			activity.oldPassword = activity.oldPasswordInput.getEditableText().toString().trim();
			activity.oldPasswordStatus = ChangePassWordActivity.validatePassword(activity, true, activity.oldPassword);
			ChangePassWordActivity.applyPasswordError(activity, activity.oldPasswordStatus, activity.oldPasswordInput);
            
            activity.oldPasswordInput.setError(null, null);
			ChangePassWordActivity.updateSubmitButton(activity);
        }		
	}

}
