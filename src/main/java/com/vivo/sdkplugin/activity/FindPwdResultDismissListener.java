/*
 * When its dialog closes, returns result -1 with the recovered account under "account", clears the
 * current dialog id and finishes the find-password activity.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class FindPwdResultDismissListener implements DialogInterface.OnDismissListener {
    private FindPasswordActivity activity;

    FindPwdResultDismissListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.putExtra("account", activity.accountNum);
        // setResult runs before finish, so the calling screen receives the account.
        activity.setResult(-1, intent);
        FindPasswordActivity.clearCurrentDialogId(activity, -1);
        activity.finish();
    }
}
