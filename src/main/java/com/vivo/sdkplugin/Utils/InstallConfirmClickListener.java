/*
 * Positive-button handler that starts the plugin APK install, records event "021" with value "2",
 * dismisses the dialog and resets the last notice time to 0.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.sdkplugin.SelfUpdateDialog.PositiveOnClickListener;

final class InstallConfirmClickListener implements PositiveOnClickListener {
    private VivoCkApkInsManager manager;

    InstallConfirmClickListener(VivoCkApkInsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick() {
        this.manager.installPluginApk();
        FunctionUtils.saveEventValues("021", "2", this.manager.mContext);
        this.manager.updateDialog.dismiss();
        this.manager.settings.setLastNoticeTime(0L);
    }
}
