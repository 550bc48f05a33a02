/*
 * Positive handler for the temporary-account notice. It opens the registration screen with
 * "visitor" set to true and starts it for a result with request code 9, so the login activity
 * receives the outcome.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;

import com.vivo.sdkplugin.TempNoticeDialog;

final class LoginTempRegisterClickListener implements TempNoticeDialog.PositiveClickListener {
    private LoginActivity activity;

    LoginTempRegisterClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent(activity.context, RegisterActivity.class);
        intent.putExtra("visitor", true);
        activity.startActivityForResult(intent, 9);
    }
}
