/*
 * Confirm button of a security answer dialog. An empty answer closes this dialog and reopens
 * dialog 3 with type 5. Any other answer is kept in the activity's answer field and sent for
 * verification with code 19.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

final class SecurityAnswerConfirmListener implements DialogInterface.OnClickListener {
    private AccountPersonalCenterActivity activity;
    private final EditText editText;
    private final int position;

    SecurityAnswerConfirmListener(AccountPersonalCenterActivity accountPersonalCenterActivity, EditText editText, int i) {
        this.activity = accountPersonalCenterActivity;
        this.editText = editText;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        this.activity.answer = this.editText.getEditableText().toString();
        if (this.activity.answer == null || this.activity.answer.equals("")) {
            bundle.putInt("type", 5);
            dialogInterface.dismiss();
            AccountPersonalCenterActivity.removeDialogSafely(this.activity, this.position);
            AccountPersonalCenterActivity.showDialogWithArgs(this.activity, 3, bundle);
            return;
        }
        // This dialog is not dismissed here; handler cases 119 and 120 remove dialog 3 later.
        this.activity.sendVerifyMessage(19);
    }
}
