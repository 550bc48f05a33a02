/*
 * Finishes the BindPhoneActivity given at construction on any click, whichever view was tapped.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 点击后关闭绑定手机页面的监听类
 */

final class FinishClickListener implements View.OnClickListener {

    private BindPhoneActivity activity;

    FinishClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
