/*
 * Dialog key listener that dismisses the dialog on Back and consumes the key; the activity
 * argument is not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener(CommitUserContactActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
