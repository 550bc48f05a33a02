/*
 * Text watcher that caps phoneEdit at 11 chars by trimming longer input to its first 11 and
 * putting the cursor after them.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 电话号码长度观察
 *
 */
final class PhoneNumberLengthWatcher implements TextWatcher {
    private UserFeedBackActivity feedBackActivity;

    PhoneNumberLengthWatcher(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s) && s.length() > 11) {
            String newStr = s.subSequence(0, 11).toString();
            // The re-entry from setText sees exactly 11 chars and stops; for example, typing a
            // 12th digit at the end drops it, since the cut keeps indexes 0 to 10.
            this.feedBackActivity.phoneEdit.setText(newStr);
            this.feedBackActivity.phoneEdit.setSelection(newStr.length());
        }
    }
}
