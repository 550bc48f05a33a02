/*
 * Keeps the verification code field to at most six characters. It enables the title's right button
 * only when the code has exactly six characters and the activity's phoneNumValid flag is set.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入框的值变化监听类
 */

final class CodeTextWatcher implements TextWatcher {

    private BindPhoneActivity activity;

    CodeTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Longer input is cut to its first six characters and the cursor is moved to the end.
        // setText runs this watcher again, and that second pass, now at length six, sets the
        // button state.
        if (s.length() > 6) {
            String validate = s.subSequence(0, 6).toString();
            activity.verifyCodeInput.setText(validate);
            activity.verifyCodeInput.setSelection(validate.length());
            return;
        }
        // Example: five characters disables the button. Six characters with phoneNumValid false
        // also disables it.
        if (s.length() != 6 || !activity.phoneNumValid) {
            activity.titleRightButton.setEnabled(false);
        } else {
            activity.titleRightButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
