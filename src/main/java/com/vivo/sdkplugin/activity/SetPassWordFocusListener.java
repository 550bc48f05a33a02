/*
 * When the new-password field loses focus, re-reads its trimmed text, checks it with the flag set
 * to true, shows the resulting error and refreshes the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SetPassWordFocusListener implements View.OnFocusChangeListener {
    private SetPassWordActivity activity;

    SetPassWordFocusListener(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; while typing, SetPassWordTextWatcher runs the same check
        // with false.
        if (!hasFocus) {
            activity.password = activity.newPasswordInput.getEditableText().toString().trim();
            activity.passwordState = SetPassWordActivity.checkPasswordState(activity, true, activity.password);

            activity.setPasswordError(activity.passwordState, activity.newPasswordInput);
            SetPassWordActivity.updateSubmitButton(activity);
        }
    }
}
