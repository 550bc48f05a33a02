/*
 * Re-validates the confirmation field after each edit and keeps the submit button in step, but
 * only shows the mismatch error once the confirmation is at least as long as the new password.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class ConfirmPasswordTextWatcher2 implements TextWatcher {
    private SetPassWordActivity activity;

    ConfirmPasswordTextWatcher2(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Log.d("SetPassWordActivity", "confirm_password_input,afterTextChanged");
        activity.password = activity.newPasswordInput.getEditableText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
        // The state is recomputed on every edit, even when the error stays hidden, so
        // updateSubmitButton always sees the current match result.
        activity.confirmState =
                SetPassWordActivity.checkConfirmState(activity, true, activity.password, activity.confirmPassword);
        // With password "abc123" and confirmation "abc", 3 < 6 so the error is cleared; once six
        // or more characters are typed the state is shown; an empty confirmation always clears it.
        if (activity.confirmPassword.length() >= activity.password.length()
                && activity.confirmPassword.length() > 0) {
            activity.setPasswordError(activity.confirmState, activity.confirmPasswordInput);
        } else {
            activity.confirmPasswordInput.setError(null, null);
        }
        SetPassWordActivity.updateSubmitButton(activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s,
            int start, int before, int count) {

    }

}
