/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed, and leaves
 * the activity untouched.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class FindPwdNoopClickListener implements DialogInterface.OnClickListener {
    FindPwdNoopClickListener(FindPasswordActivity findPasswordActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
