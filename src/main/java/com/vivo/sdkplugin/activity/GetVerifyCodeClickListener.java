/*
 * Handles taps on the get-code control. It reads the phone field, then either shows a toast or
 * asks the activity for a check of type 20.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * 获取验证码的点击事件
 */

final class GetVerifyCodeClickListener implements View.OnClickListener {

    private BindPhoneActivity activity;

    GetVerifyCodeClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Log.d("BindPhoneActivityLog", "mGetVerifyCode.onClick");
        String phoneNumber = activity.phoneNumInput.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(phoneNumber);
        // Empty input, or more than 11 characters, shows the toast. Any other length, including
        // fewer than 11 characters, goes on to onPhoneCheck(20).
        if (isEmpty | (phoneNumber.length() > 11)) {
            Toast.makeText(activity.context, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            activity.onPhoneCheck(20);
        }
    }
}
