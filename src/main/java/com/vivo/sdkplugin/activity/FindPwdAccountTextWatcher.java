/*
 * Keeps the find-password activity's account field in step with its account input: after every
 * edit it stores the trimmed text and runs the account format check.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class FindPwdAccountTextWatcher implements TextWatcher {
    private FindPasswordActivity activity;

    FindPwdAccountTextWatcher(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    /**
     * Only afterTextChanged does any work. This callback and onTextChanged are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is trimmed, so an entry of "  abc " is stored as "abc".
        activity.account = activity.accountInput.getEditableText().toString().trim();
        CheckFormatUtil.checkAccountNum(activity.context, activity.accountInput, false);
    }
}
