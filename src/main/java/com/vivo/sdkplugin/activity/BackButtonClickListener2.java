/*
 * Closes the held AccountPersonalCenterActivity on any click, the same way
 * ActivityFinishClickListener does, without looking at the clicked view.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BackButtonClickListener2 implements View.OnClickListener {
    private AccountPersonalCenterActivity activity;

    BackButtonClickListener2(AccountPersonalCenterActivity accountPersonalCenterActivity) {
        this.activity = accountPersonalCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
