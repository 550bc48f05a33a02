/*
 * Click listener that finishes VerifyPhoneNumActivity on any click without setting a result
 * itself.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 头部关闭的点击事件
 *
 */
final class VerifyPhoneCloseClickListener implements View.OnClickListener {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyPhoneCloseClickListener(VerifyPhoneNumActivity activity) {
        this.verifyActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.verifyActivity.finish();
    }
}
