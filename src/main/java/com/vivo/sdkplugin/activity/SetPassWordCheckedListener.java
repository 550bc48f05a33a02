package com.vivo.sdkplugin.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * Switches both password fields between shown and masked text together.
 */
final class SetPassWordCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	private SetPassWordActivity activity;

	SetPassWordCheckedListener(SetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			activity.confirmEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.passwordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			activity.confirmEdit.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// Changing the transformation can move the cursor, so a focused field gets its cursor put
		// back at the end.
		if (activity.passwordEdit.isFocused()) {
			activity.passwordEdit.requestFocus();
			activity.passwordEdit.setSelection(activity.passwordEdit.length());
		}
		if (activity.confirmEdit.isFocused()) {
			activity.confirmEdit.requestFocus();
			activity.confirmEdit.setSelection(activity.confirmEdit.length());
		}
	}

}
