/*
 * Confirm button of a password-input dialog. It copies the typed text into the activity, asks for
 * verification with code 1, and then dismisses the dialog.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordInputConfirmListener implements DialogInterface.OnClickListener {
    private AccountPersonalCenterActivity activity;
    private final EditText etv;

    PasswordInputConfirmListener(AccountPersonalCenterActivity accountPersonalCenterActivity, EditText editText) {
        this.activity = accountPersonalCenterActivity;
        this.etv = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Stored before sendVerifyMessage because handler case 39 later passes bufferedText to
        // BindPhoneActivity as pwd.
        this.activity.bufferedText = this.etv.getEditableText().toString();
        this.activity.sendVerifyMessage(1);
        dialogInterface.dismiss();
    }
}
