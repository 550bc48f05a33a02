/*
 * When the email field loses focus, reruns the email check with the third argument true, whereas
 * EmailTextWatcher passes false; the result is discarded here.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class EmailFocusListener implements View.OnFocusChangeListener {
    private CommitUserContactActivity mThis;

    EmailFocusListener(CommitUserContactActivity activity) {
        mThis = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CheckFormatUtil.checkEmail(mThis.self, mThis.emailInput, true);
        }

    }
}
