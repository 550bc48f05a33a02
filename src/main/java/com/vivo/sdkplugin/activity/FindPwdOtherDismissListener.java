/*
 * Holds the find-password activity only to pass it to the static clearCurrentDialogId. The dialog
 * argument is never read, so closing by button, Back or any other route has the same effect.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Same dismiss behaviour as FindPwdDismissListener: clearCurrentDialogId gets -1 on every dismiss.
 */
final class FindPwdOtherDismissListener implements DialogInterface.OnDismissListener {
    private FindPasswordActivity activity;

    FindPwdOtherDismissListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FindPasswordActivity.clearCurrentDialogId(activity, -1);
    }
}
