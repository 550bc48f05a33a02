/*
 * On focus loss of the confirmation field, re-reads both password fields, recomputes the
 * confirmation state on the activity, shows or clears its error and refreshes the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

final class ConfirmPasswordFocusListener2 implements View.OnFocusChangeListener {
    private SetPassWordActivity activity;

    ConfirmPasswordFocusListener2(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Log.d("SetPassWordActivity", "confirm_password_input,hasFocus=" + hasFocus);
        // Only the losing-focus event is handled; gaining focus leaves the activity state as it
        // was.
        if (!hasFocus) {
            // Both values are trimmed, so leading or trailing spaces do not count toward a match.
            activity.password = activity.newPasswordInput.getEditableText().toString().trim();
            activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();

            activity.confirmState =
                    SetPassWordActivity.checkConfirmState(activity, true, activity.password,
                            activity.confirmPassword);
            activity.setPasswordError(activity.confirmState, activity.confirmPasswordInput);
            SetPassWordActivity.updateSubmitButton(activity);
        }

    }

}
