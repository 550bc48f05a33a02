/*
 * Retry button of the security question dialog. It moves the activity's questionNum on and reopens
 * dialog 3 with type 3 so that the next question is asked. The current dialog is dismissed and
 * removed by its stored id before the new one is shown.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

final class SecurityQuestionRetryListener implements DialogInterface.OnClickListener {
    private AccountPersonalCenterActivity activity;
    private final int position;

    SecurityQuestionRetryListener(AccountPersonalCenterActivity accountPersonalCenterActivity, int i) {
        this.activity = accountPersonalCenterActivity;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        Log.d("AccountPersonalCenterActivity", "question_num=" + this.activity.questionNum + ", bbkAccountManager.getQuestionNum()=" + this.activity.bbkAccountManager.getQuestionNum(this.activity.bbkAccountManager.getQuesTion()));
        // questionNum rises only while it is below both 3 and the number of stored questions. For
        // example, with two questions it goes 1, 2, 1, and with three or more it goes 1, 2, 3, 1.
        if (this.activity.questionNum < 3 && this.activity.questionNum < this.activity.bbkAccountManager.getQuestionNum(this.activity.bbkAccountManager.getQuesTion())) {
            this.activity.questionNum++;
            bundle.putInt("type", 3);
            dialogInterface.dismiss();
            AccountPersonalCenterActivity.removeDialogSafely(this.activity, this.position);
            AccountPersonalCenterActivity.showDialogWithArgs(this.activity, 3, bundle);
        } else {
            // Otherwise the cycle wraps back to the first question.
            this.activity.questionNum = 1;
            bundle.putInt("type", 3);
            dialogInterface.dismiss();
            AccountPersonalCenterActivity.removeDialogSafely(this.activity, this.position);
            AccountPersonalCenterActivity.showDialogWithArgs(this.activity, 3, bundle);
        }
    }
}
