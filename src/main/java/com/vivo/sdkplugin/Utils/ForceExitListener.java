package com.vivo.sdkplugin.Utils;

import com.vivo.upgrade.CheckUpdateManager;

/**
 * Called when a forced update makes the game exit; tells the game the forced update was cancelled.
 */
final class ForceExitListener implements CheckUpdateManager.ExitApp {
    private VivoCkApkUpdateManager manager;

    ForceExitListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {
        this.manager = vivoCkApkUpdateManager;
    }

    @Override
    public final void onExit() {
        VivoLog.e("---------强制退出游戏了-----------------");
        VivoMakeDiffUtil.startServiceCancelForceUpdate(this.manager.mContext);
    }
}
