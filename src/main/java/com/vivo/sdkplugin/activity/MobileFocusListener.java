/*
 * When the phone field loses focus, reruns the mobile number check with the third argument true,
 * whereas MobileTextWatcher passes false; the result is discarded here.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class MobileFocusListener implements View.OnFocusChangeListener {
    private CommitUserContactActivity mThis;

    MobileFocusListener(CommitUserContactActivity activity) {
        mThis = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CheckFormatUtil.checkMobileNumber(mThis.self, mThis.phoneInput, true);
        }
    }
}
