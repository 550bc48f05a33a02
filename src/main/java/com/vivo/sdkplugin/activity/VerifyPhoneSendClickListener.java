/*
 * Click listener that asks the activity to run background request 19, the code
 * VerifyPhoneActionHandler maps to requestCommitVerifyCode.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 立即验证的点击事件
 *
 */
final class VerifyPhoneSendClickListener implements View.OnClickListener {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyPhoneSendClickListener(VerifyPhoneNumActivity activity) {
        this.verifyActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.verifyActivity.startBackgroundRequest(19);
    }
}
