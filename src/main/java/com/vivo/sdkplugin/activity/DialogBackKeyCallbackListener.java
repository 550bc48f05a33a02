/*
 * Handles keys on a dialog. Back dismisses the dialog and drops it from the activity by the id
 * given at construction, and other keys pass through unhandled.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyCallbackListener implements DialogInterface.OnKeyListener {
    private AccountPersonalCenterActivity activity;
    /**
     * Dialog id handed to removeDialogSafely, so it must match the id the dialog was shown under.
     */
    private final int position;

    DialogBackKeyCallbackListener(AccountPersonalCenterActivity accountPersonalCenterActivity, int i) {
        this.activity = accountPersonalCenterActivity;
        this.position = i;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dialogInterface.dismiss();
        AccountPersonalCenterActivity.removeDialogSafely(this.activity, this.position);
        // Returning true marks Back as consumed, so no further Back handling runs for this press.
        return true;
    }
}
