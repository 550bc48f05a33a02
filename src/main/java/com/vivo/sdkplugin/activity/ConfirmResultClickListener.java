/*
 * Dialog button handler that reports RESULT_OK and closes CommitUserContactActivity, whichever
 * button was pressed.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ConfirmResultClickListener implements DialogInterface.OnClickListener {
    private CommitUserContactActivity mThis;

    ConfirmResultClickListener(CommitUserContactActivity activity) {
        mThis = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result must be set before finish for the caller to receive it.
        mThis.setResult(Activity.RESULT_OK);
        mThis.finish();
    }
}
