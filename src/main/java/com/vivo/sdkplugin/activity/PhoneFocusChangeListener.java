/*
 * Validates the phone number when its field loses focus by calling checkPhoneNum with true;
 * gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 手机号码输入框焦点变化监听类
 */

final class PhoneFocusChangeListener implements android.view.View.OnFocusChangeListener {

    private BindPhoneActivity activity;

    PhoneFocusChangeListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.checkPhoneNum(true);
        }
    }
}
