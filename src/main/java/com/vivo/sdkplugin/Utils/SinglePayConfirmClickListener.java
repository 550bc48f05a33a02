package com.vivo.sdkplugin.Utils;

import com.vivo.sdkplugin.SelfUpdateDialog.PositiveOnClickListener;

/**
 * Marks single pay before starting the install, then resets the notice time.
 */
final class SinglePayConfirmClickListener implements PositiveOnClickListener {
    private VivoCkApkInsManager manager;

    SinglePayConfirmClickListener(VivoCkApkInsManager vivoCkApkInsManager) {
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
