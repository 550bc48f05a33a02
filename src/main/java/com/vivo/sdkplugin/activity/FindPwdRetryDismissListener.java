/*
 * Holds the find-password activity only for clearCurrentDialogId. The dismissed dialog itself is
 * ignored, so every way of closing it has the same effect.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Passes -1 to clearCurrentDialogId whenever the retry dialog is dismissed.
 */
final class FindPwdRetryDismissListener implements DialogInterface.OnDismissListener {
    private FindPasswordActivity activity;

    FindPwdRetryDismissListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FindPasswordActivity.clearCurrentDialogId(activity, -1);
    }
}
