package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the dialog on the back key and consumes that key, so the activity underneath does not see
 * it.
 */
final class FindPwdBackKeyListener implements DialogInterface.OnKeyListener {
    FindPwdBackKeyListener(FindPasswordActivity findPasswordActivity) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; every other key returns false and keeps its default
        // handling.
        if (keyCode == 4) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
