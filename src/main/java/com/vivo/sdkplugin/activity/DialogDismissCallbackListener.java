/*
 * Calls removeDialogSafely for the stored dialog id each time the dialog is dismissed, whatever
 * closed it, so the cleanup does not depend on which button or key was used.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class DialogDismissCallbackListener implements DialogInterface.OnDismissListener {
    private AccountPersonalCenterActivity activity;
    private final int position;

    DialogDismissCallbackListener(AccountPersonalCenterActivity accountPersonalCenterActivity, int i) {
        this.activity = accountPersonalCenterActivity;
        this.position = i;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AccountPersonalCenterActivity.removeDialogSafely(this.activity, this.position);
    }
}
