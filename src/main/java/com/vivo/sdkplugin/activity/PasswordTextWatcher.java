/*
 * On each edit, copies the trimmed new and confirm passwords into the activity and, when
 * newPasswordStatus is 7, validates the confirmation. The check only runs once the confirmation is
 * at least as long as the new password. Shorter input shows error status 4 and leaves the submit
 * button unchanged.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    private ChangePassWordActivity mThis;

    PasswordTextWatcher(ChangePassWordActivity activity) {
        mThis = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text longer than 16 characters is cut to 16 and written to confirmPasswordInput, with
        // the cursor placed at the end; for example, 18 typed characters become the first 16.
        if (s.length() > 16) {
            String sub = s.subSequence(0, 16).toString();
            mThis.confirmPasswordInput.setText(sub);
            mThis.confirmPasswordInput.setSelection(sub.length());
        }
        mThis.newPassword = mThis.newPasswordInput.getEditableText().toString().trim();
        mThis.confirmPassword = mThis.confirmPasswordInput.getEditableText().toString().trim();
        if (mThis.newPasswordStatus == 7) {
            if (mThis.confirmPassword.length() >= mThis.newPassword.length()) {
                mThis.confirmPasswordStatus = ChangePassWordActivity.checkConfirmPassword(true, mThis.newPassword, mThis.confirmPassword);
                ChangePassWordActivity.applyPasswordError(mThis, mThis.confirmPasswordStatus, mThis.confirmPasswordInput);
                ChangePassWordActivity.updateSubmitButton(mThis);
            } else {
                ChangePassWordActivity.applyPasswordError(mThis, 4, mThis.confirmPasswordInput);
            }
        }
    }
}
