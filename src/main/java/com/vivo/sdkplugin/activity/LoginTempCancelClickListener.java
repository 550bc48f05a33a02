/*
 * Cancel handler for the temporary-account notice dialog, which shows the activity's temporary
 * login tips through showTempLoginTips.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.TempNoticeDialog;

final class LoginTempCancelClickListener implements TempNoticeDialog.CancelClickListener {
    private LoginActivity activity;

    LoginTempCancelClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick() {
        activity.showTempLoginTips();
    }
}
