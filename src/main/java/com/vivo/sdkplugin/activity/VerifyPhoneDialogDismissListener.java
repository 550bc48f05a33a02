/*
 * Dismiss listener that passes -1 to the activity's clearDialogId each time its dialog is
 * dismissed, whether by a button, Back or code.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * 消失
 *
 */
final class VerifyPhoneDialogDismissListener implements DialogInterface.OnDismissListener {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyPhoneDialogDismissListener(VerifyPhoneNumActivity activity) {
        this.verifyActivity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.verifyActivity.clearDialogId(-1);
    }
}
