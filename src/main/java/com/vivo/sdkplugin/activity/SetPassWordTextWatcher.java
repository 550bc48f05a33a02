/*
 * After each edit of the new-password field, recomputes its state with the flag false and shows
 * its error. It then re-checks the confirmation field, so a mismatch appears or clears as the
 * first password changes, and refreshes the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SetPassWordTextWatcher implements TextWatcher {
    private SetPassWordActivity activity;

    SetPassWordTextWatcher(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }


    @Override
    public final void afterTextChanged(Editable s) {
        activity.password = activity.newPasswordInput.getEditableText().toString().trim();
        activity.passwordState = SetPassWordActivity.checkPasswordState(activity, false, activity.password);
        activity.setPasswordError(activity.passwordState, activity.newPasswordInput);

        activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
        // The confirmation is only re-validated when it has text, so an empty confirmation field
        // gets no error while the new password is being typed.
        if (activity.confirmPassword != null && !activity.confirmPassword.equals("")) {
            activity.confirmState =
                    SetPassWordActivity.checkConfirmState(activity, true, activity.password, activity.confirmPassword);
            activity.setPasswordError(activity.confirmState, activity.confirmPasswordInput);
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
