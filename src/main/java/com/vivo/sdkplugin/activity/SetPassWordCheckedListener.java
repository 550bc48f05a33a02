/*
 * Toggles both password fields of SetPassWordActivity between plain and masked display when a
 * checkbox changes, then keeps the caret at the end of whichever field has focus.
 */
package com.vivo.sdkplugin.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class SetPassWordCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	private SetPassWordActivity activity;

	SetPassWordCheckedListener(SetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Checked shows the typed characters in both fields; unchecked masks them again with the
		// password transformation.
		if (isChecked) {
			activity.newPasswordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			activity.confirmPasswordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.newPasswordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			activity.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// After the swap, the focused field's caret is moved to its end so typing resumes after
		// the last character; for an 8-character entry, length() gives 8.
		if (activity.newPasswordInput.isFocused()) {
			activity.newPasswordInput.requestFocus();
			activity.newPasswordInput.setSelection(activity.newPasswordInput.length());
		}
		if (activity.confirmPasswordInput.isFocused()) {
			activity.confirmPasswordInput.requestFocus();
			activity.confirmPasswordInput.setSelection(activity.confirmPasswordInput.length());
		}
	}

}
