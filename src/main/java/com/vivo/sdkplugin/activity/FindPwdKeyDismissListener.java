/*
 * Key listener for a find-password dialog. Back dismisses the dialog and consumes the key by
 * returning true, while any other key returns false and keeps its default handling.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class FindPwdKeyDismissListener implements DialogInterface.OnKeyListener {
    FindPwdKeyDismissListener(FindPasswordActivity findPasswordActivity) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
