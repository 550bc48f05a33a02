package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes the dialog and hands the activity the value 0 through
 * access$600.
 */
final class FindPwdDialogClickListener implements DialogInterface.OnClickListener {
    private FindPasswordActivity activity;

    FindPwdDialogClickListener(FindPasswordActivity aty) {
        activity = aty;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first, so any dismiss listener runs before access$600 is called.
        FindPasswordActivity.access$600(activity, 0);
    }
}
