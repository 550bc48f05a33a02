/*
 * Dismisses a dialog when Back is pressed and consumes that key; the activity passed to the
 * constructor is not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyDismissListener implements DialogInterface.OnKeyListener {
    DialogBackKeyDismissListener(AccountPersonalCenterActivity accountPersonalCenterActivity) {
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Keys other than Back return false so default handling still runs.
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only dismisses: unlike DialogBackKeyCallbackListener, it makes no removeDialogSafely
        // call.
        dialogInterface.dismiss();
        return true;
    }
}
