/*
 * Finishes the AccountPersonalCenterActivity it was built with on any click, whichever view fired
 * it; the view argument is never read.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class ActivityFinishClickListener implements View.OnClickListener {
    private AccountPersonalCenterActivity activity;

    ActivityFinishClickListener(AccountPersonalCenterActivity accountPersonalCenterActivity) {
        this.activity = accountPersonalCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
