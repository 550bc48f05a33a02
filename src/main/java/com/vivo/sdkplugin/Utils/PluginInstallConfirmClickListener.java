/*
 * Positive-button handler that sets the single-pay flag in settings before starting the plugin
 * install, then dismisses the dialog and resets the last notice time to 0.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.sdkplugin.SelfUpdateDialog.PositiveOnClickListener;

final class PluginInstallConfirmClickListener implements PositiveOnClickListener {
    private VivoCkApkInsManager manager;

    PluginInstallConfirmClickListener(VivoCkApkInsManager vivoCkApkInsManager) {
        this.manager = vivoCkApkInsManager;
    }

    @Override
    public final void onClick() {
        this.manager.settings.setIsSinglePay(true);
        this.manager.installPluginApk();
        this.manager.updateDialog.dismiss();
        this.manager.settings.setLastNoticeTime(0L);
    }
}
