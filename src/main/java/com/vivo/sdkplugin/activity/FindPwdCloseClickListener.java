/*
 * Click listener that closes the find-password activity by finishing it, whichever view was
 * clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class FindPwdCloseClickListener implements View.OnClickListener {
    private FindPasswordActivity activity;

    FindPwdCloseClickListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
