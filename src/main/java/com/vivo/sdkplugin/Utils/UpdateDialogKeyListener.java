package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Back key dismisses the loading dialog through the manager and consumes the event; other keys are
 * left to the dialog.
 */
final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
    private VivoCkApkUpdateManager manager;

    UpdateDialogKeyListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {
        this.manager = vivoCkApkUpdateManager;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        StringBuilder sb = new StringBuilder();
        sb.append("DialogInterface,keyCode=");
        sb.append(i);
        Log.d("VivoCkApkUpdateManager", sb.toString());
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onKey,keyCode=");
        sb2.append(i);
        Log.d("VivoCkApkUpdateManager", sb2.toString());
        this.manager.safeDismissLoadingDialog();
        return true;
    }
}
