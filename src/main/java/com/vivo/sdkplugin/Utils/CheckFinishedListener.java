/*
 * Runs when the update check completes. It first removes the manager's loading dialog, then asks
 * the CheckUpdateManager singleton whether its dialog shows, logs that flag and passes it to the
 * manager's mOnCheckUpdateListener.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.upgrade.CheckUpdateManager;

final class CheckFinishedListener implements CheckUpdateManager.CheckFinished {
    private VivoCkApkUpdateManager manager;

    CheckFinishedListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {
        this.manager = vivoCkApkUpdateManager;
    }

    @Override
    public final void onCheckFinished() {
        this.manager.safeDismissLoadingDialog();
        boolean showDialog = CheckUpdateManager.getInstance().showDialog();
        VivoLog.e("------自升级检查完成，回调-------");
        StringBuilder sb = new StringBuilder();
        sb.append("------dialog show:");
        sb.append(showDialog);
        VivoLog.e(sb.toString());
        this.manager.mOnCheckUpdateListener.showUpdateDialog(showDialog);
    }
}
