package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes the dialog and hands the activity the value 0 through
 * dismissProgressDialog.
 */
final class FindPwdDialogClickListener implements DialogInterface.OnClickListener {
    private FindPasswordActivity activity;

    FindPwdDialogClickListener(FindPasswordActivity aty) {
        activity = aty;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first, so any dismiss listener runs before dismissProgressDialog is called.
        FindPasswordActivity.dismissProgressDialog(activity, 0);
    }
}
