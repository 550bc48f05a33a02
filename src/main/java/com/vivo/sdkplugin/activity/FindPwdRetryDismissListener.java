package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Passes -1 to access$2200 whenever the retry dialog is dismissed.
 */
final class FindPwdRetryDismissListener implements DialogInterface.OnDismissListener {
    private FindPasswordActivity activity;

    FindPwdRetryDismissListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FindPasswordActivity.access$2200(activity, -1);
    }
}
