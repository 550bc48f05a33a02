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
        // Every key but Back returns false and keeps its default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
