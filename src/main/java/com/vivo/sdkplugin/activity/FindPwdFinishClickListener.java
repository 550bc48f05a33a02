/*
 * Click listener with the same effect as the close listener: any click finishes the find-password
 * activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class FindPwdFinishClickListener implements View.OnClickListener {
    private FindPasswordActivity activity;

    FindPwdFinishClickListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
