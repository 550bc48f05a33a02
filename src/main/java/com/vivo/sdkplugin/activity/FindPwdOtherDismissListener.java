package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Same dismiss behaviour as FindPwdDismissListener: access$2200 gets -1 on every dismiss.
 */
final class FindPwdOtherDismissListener implements DialogInterface.OnDismissListener {
    private FindPasswordActivity activity;

    FindPwdOtherDismissListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FindPasswordActivity.access$2200(activity, -1);
    }
}
