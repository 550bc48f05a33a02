/*
 * Dialog button handler that only dismisses the dialog; the BindQuestionActivity argument is not
 * kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    DismissDialogClickListener(BindQuestionActivity activity) {

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
