/*
 * Handler on the given Looper that runs the activity's requests: code 19 calls
 * requestCommitVerifyCode and code 20 calls requestVerifyCode; other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 手机号验证码验证事件处理
 *
 */
final class VerifyPhoneActionHandler extends Handler {
    private VerifyPhoneNumActivity verifyActivity;

    public VerifyPhoneActionHandler(VerifyPhoneNumActivity activity, Looper looper) {
        // 19 and 20 are the codes the send and resend listeners pass to startBackgroundRequest.
        super(looper);
        this.verifyActivity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 19:
                this.verifyActivity.requestCommitVerifyCode();
                return;
            case 20:
                this.verifyActivity.requestVerifyCode();
                return;
            default:
                return;
        }
    }
}
