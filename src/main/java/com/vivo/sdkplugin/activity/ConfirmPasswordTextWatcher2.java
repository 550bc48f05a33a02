package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Checks the confirmation as it is typed.
 */
final class ConfirmPasswordTextWatcher2 implements TextWatcher {
    private SetPassWordActivity activity;

    ConfirmPasswordTextWatcher2(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Log.d("SetPassWordActivity", "confirm_password_input,afterTextChanged");
        activity.passwordText = activity.passwordInput.getEditableText().toString().trim();
        activity.confirmText = activity.confirmInput.getEditableText().toString().trim();
        activity.confirmCheckResult =
                activity.confirmPasswordCheck(true, activity.passwordText, activity.confirmText);
        // A hint is shown only once the confirmation is at least as long as the password. For
        // example, with an 8-character password, no hint appears until 8 characters are typed.
        // Until then any error is cleared.
        if (activity.confirmText.length() >= activity.passwordText.length()
                && activity.confirmText.length() > 0) {
            activity.showInputHint(activity.confirmCheckResult, activity.confirmInput);
        } else {
            activity.confirmInput.setError(null, null);
        }
        // The button state uses the result computed above, even when no hint is shown.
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
