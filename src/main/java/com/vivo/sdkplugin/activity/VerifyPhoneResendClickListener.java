/*
 * Click listener that asks the activity to run background request 20, the code
 * VerifyPhoneActionHandler maps to requestVerifyCode.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 重新获取验证码事件
 *
 */
final class VerifyPhoneResendClickListener implements View.OnClickListener {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyPhoneResendClickListener(VerifyPhoneNumActivity activity) {
        this.verifyActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.verifyActivity.startBackgroundRequest(20);
    }
}
