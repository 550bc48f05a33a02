/*
 * Re-validates after every edit of the phone field by calling checkPhoneNum with false and then
 * checkInfo on the bound-phone activity. The before and on-change callbacks do nothing.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机号码输入框的值变化监听类
 */

final class InfoTextWatcher implements TextWatcher {

    private BindPhoneActivity activity;

    InfoTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.checkPhoneNum(false);
        activity.checkInfo();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
