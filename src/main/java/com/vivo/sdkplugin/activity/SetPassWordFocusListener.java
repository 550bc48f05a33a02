package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Checks the password when the field loses focus, in strict mode, then refreshes the hint and the
 * submit button.
 */
final class SetPassWordFocusListener implements View.OnFocusChangeListener {
    private SetPassWordActivity activity;

    SetPassWordFocusListener(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus triggers the check. Gaining focus does nothing.
        if (!hasFocus) {
            activity.passwordText = activity.passwordInput.getEditableText().toString().trim();
            activity.passwordCheckResult = activity.passwordCheck(true, activity.passwordText);

            activity.showInputHint(activity.passwordCheckResult, activity.passwordInput);
            activity.updateSubmitButtonState();
        }
    }
}
