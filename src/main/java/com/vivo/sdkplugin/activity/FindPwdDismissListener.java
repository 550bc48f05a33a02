package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * On dismiss, passes -1 to clearCurrentDialogId no matter how the dialog was closed.
 */
final class FindPwdDismissListener implements DialogInterface.OnDismissListener {
    private FindPasswordActivity activity;

    FindPwdDismissListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FindPasswordActivity.clearCurrentDialogId(activity, -1);
    }
}
