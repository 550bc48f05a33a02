/*
 * Dialog button listener that only dismisses the login dialog, for any button, without touching
 * the login activity.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class LoginDialogCloseListener implements DialogInterface.OnClickListener {
    LoginDialogCloseListener(LoginActivity loginActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
