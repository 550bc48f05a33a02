/*
 * Rechecks the phone number after each edit and stores the result in phoneValid. rightButton is
 * enabled only when emailValid, which EmailTextWatcher maintains, is also true, so the button
 * needs both fields passing. A failing check disables the button again at once.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class MobileTextWatcher implements TextWatcher {
    private CommitUserContactActivity mThis;

    MobileTextWatcher(CommitUserContactActivity activity) {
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
        mThis.phoneValid = CheckFormatUtil.checkMobileNumber(mThis.self, mThis.phoneInput, false);
        if (mThis.emailValid && mThis.phoneValid) {
            mThis.rightButton.setEnabled(true);
        } else {
            mThis.rightButton.setEnabled(false);
        }
    }
}
