/*
 * Runnable that copies the login activity's database out through FunctionUtils.exportDB, using the
 * activity's context, and does nothing else.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class DbExportRunnable implements Runnable {
    private LoginActivity activity;

    DbExportRunnable(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void run() {
        FunctionUtils.exportDB(activity.context);
    }
}
