/*
 * Text watcher that stores the trimmed phone input in pendingValue after every edit and enables
 * titleRightBtn only while that value is non-empty.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听输入变化
 *
 */
final class VerifyPhoneInputWatcher implements TextWatcher {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyPhoneInputWatcher(VerifyPhoneNumActivity activity) {
        this.verifyActivity = activity;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // Trimming first means input of only spaces counts as empty and keeps the button disabled;
        // pendingValue always holds the latest trimmed text.
        this.verifyActivity.pendingValue = this.verifyActivity.phoneNumInput.getEditableText().toString().trim();
        if (this.verifyActivity.pendingValue.length() > 0) {
            this.verifyActivity.titleRightBtn.setEnabled(true);
        } else {
            this.verifyActivity.titleRightBtn.setEnabled(false);
        }
    }
}
