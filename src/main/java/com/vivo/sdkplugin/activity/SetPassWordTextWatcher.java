package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the password as it is typed, in lenient mode, and checks the confirmation again so the
 * two fields stay consistent.
 */
final class SetPassWordTextWatcher implements TextWatcher {
    private SetPassWordActivity activity;

    SetPassWordTextWatcher(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }


    @Override
    public final void afterTextChanged(Editable s) {
        activity.passwordText = activity.passwordInput.getEditableText().toString().trim();
        // false selects the lenient check, unlike the focus-loss check, which passes true.
        activity.passwordCheckResult = activity.passwordCheck(false, activity.passwordText);
        activity.showInputHint(activity.passwordCheckResult, activity.passwordInput);

        activity.confirmText = activity.confirmInput.getEditableText().toString().trim();
        // The confirmation is compared only once something has been typed in it, so an empty field
        // shows no mismatch hint.
        if (activity.confirmText != null && !activity.confirmText.equals("")) {
            activity.confirmCheckResult =
                    activity.confirmPasswordCheck(true, activity.passwordText, activity.confirmText);
            activity.showInputHint(activity.confirmCheckResult, activity.confirmInput);
        }
        activity.updateSubmitButtonState();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s,
            int start, int before, int count) {

    }

}
