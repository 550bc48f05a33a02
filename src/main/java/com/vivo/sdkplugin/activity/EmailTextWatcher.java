/*
 * Rechecks the email after each edit and stores the result in emailValid. rightButton is enabled
 * only when phoneValid, which MobileTextWatcher maintains, is also true, so the button needs both
 * fields passing. A failing check disables the button again at once.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class EmailTextWatcher implements TextWatcher {
    private CommitUserContactActivity mThis;

    EmailTextWatcher(CommitUserContactActivity activity) {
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
        mThis.emailValid = CheckFormatUtil.checkEmail(mThis.self, mThis.emailInput, false);
        if (mThis.emailValid && mThis.phoneValid) {
            mThis.rightButton.setEnabled(true);
        } else {
            mThis.rightButton.setEnabled(false);
        }
    }
}
