/*
 * Text watcher that caps nameEdit at 20 chars by cutting any longer text to its first 20 and
 * moving the cursor to the end.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 姓名长度观察
 *
 */
final class NameLengthWatcher implements TextWatcher {
    private UserFeedBackActivity feedBackActivity;

    NameLengthWatcher(UserFeedBackActivity activity) {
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
        if (!TextUtils.isEmpty(s) && s.length() > 20) {
            String newStr = s.subSequence(0, 20).toString();
            // setText re-enters this watcher, but the 20-char text fails the length test, so there
            // is no loop; for example, pasting 25 chars leaves the first 20.
            this.feedBackActivity.nameEdit.setText(newStr);
            this.feedBackActivity.nameEdit.setSelection(newStr.length());
        }
    }
}
