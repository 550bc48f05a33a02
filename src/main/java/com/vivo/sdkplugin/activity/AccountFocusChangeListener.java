/*
 * Moves the cursor to the end of the login activity's secret field when the view this listener is
 * attached to gains focus, so new typing lands after any text already there.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.view.View;

final class AccountFocusChangeListener implements View.OnFocusChangeListener {
    private LoginActivity activity;

    AccountFocusChangeListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String firstPwd = activity.edSecret.getText().toString();
            // An empty field is skipped. Otherwise the selection index equals the text length, for
            // example 6 for a six-character entry.
            if (!TextUtils.isEmpty(firstPwd)) {
                activity.edSecret.setSelection(firstPwd.length());
            }
        }
    }
}
