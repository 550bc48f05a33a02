package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Passes -1 to access$4000 when the login dialog is dismissed.
 */
final class LoginDismissListener implements DialogInterface.OnDismissListener {
    private LoginActivity activity;

    LoginDismissListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LoginActivity.access$4000(activity, -1);
    }
}
