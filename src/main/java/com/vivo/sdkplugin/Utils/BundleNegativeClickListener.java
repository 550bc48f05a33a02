/*
 * Negative-button handler for the manager's update dialog that hands the Bundle given at
 * construction to proceedWithBundle instead of installing.
 */
package com.vivo.sdkplugin.Utils;

import android.os.Bundle;

import com.vivo.sdkplugin.SelfUpdateDialog.NegativeOnClickListener;

final class BundleNegativeClickListener implements NegativeOnClickListener {
    private final Bundle bundle;
    private VivoCkApkInsManager manager;

    BundleNegativeClickListener(VivoCkApkInsManager vivoCkApkInsManager, Bundle bundle) {
        this.manager = vivoCkApkInsManager;
        this.bundle = bundle;
    }

    @Override
    public final void onClick() {
        this.manager.proceedWithBundle(this.bundle);
        // Stores the current time as the last notice time, whereas the install buttons reset it to
        // 0; the dialog is dismissed only after both steps.
        this.manager.settings.setLastNoticeTime(System.currentTimeMillis());
        this.manager.updateDialog.dismiss();
    }
}
