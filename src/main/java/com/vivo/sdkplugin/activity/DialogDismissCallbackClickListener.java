/*
 * Button handler for a dialog. Any button dismisses the dialog and then removes it from the
 * activity by the stored id.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class DialogDismissCallbackClickListener implements DialogInterface.OnClickListener {
    private AccountPersonalCenterActivity activity;
    private final int position;

    DialogDismissCallbackClickListener(AccountPersonalCenterActivity accountPersonalCenterActivity, int i) {
        this.activity = accountPersonalCenterActivity;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The button index i is ignored, so every button takes this same path.
        AccountPersonalCenterActivity.removeDialogSafely(this.activity, this.position);
    }
}
