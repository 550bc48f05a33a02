/*
 * Key listener for the install manager's loading dialog: Back dismisses the loading dialog through
 * the manager, and every other key is left to the dialog.
 */
package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
    private VivoCkApkInsManager manager;

    LoadingDialogKeyListener(VivoCkApkInsManager vivoCkApkInsManager) {
        this.manager = vivoCkApkInsManager;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        StringBuilder sb = new StringBuilder();
        sb.append("DialogInterface,keyCode=");
        sb.append(i);
        Log.d("VivoCkApkInsManager", sb.toString());
        // Every key event is logged before this test, and non-Back keys return false so the dialog
        // handles them normally.
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onKey,keyCode=");
        sb2.append(i);
        Log.d("VivoCkApkInsManager", sb2.toString());
        // This runs for both the down and the up event of one Back press, so the dismiss call
        // happens twice per press.
        this.manager.safeDismissLoadingDialog();
        return true;
    }
}
