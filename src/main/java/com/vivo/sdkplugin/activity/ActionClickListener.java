/*
 * Forwards every click, whatever view it came from, to the held BindPhoneActivity as onPhoneCheck
 * with type 19.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 点击后以类型 19 发起手机号校验的监听类
 */

final class ActionClickListener implements View.OnClickListener {

    private BindPhoneActivity activity;

    ActionClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onPhoneCheck(19);
    }
}
