package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Resets curDialogId to -1 when the login dialog is dismissed.
 */
final class LoginDismissListener implements DialogInterface.OnDismissListener {
    private LoginActivity activity;

    LoginDismissListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.curDialogId = -1;
    }
}
