/*
 * Dismisses the dialog on any button press and does nothing else; the activity given to the
 * constructor is discarded.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class DialogDismissClickListener2 implements DialogInterface.OnClickListener {
    DialogDismissClickListener2(AccountPersonalCenterActivity accountPersonalCenterActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
