package com.vivo.sdkplugin.Utils;

import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.upgrade.CheckUpdateManager;

/**
 * Called when a forced update makes the game exit; tells the plugin service the forced update was
 * cancelled.
 */
final class ForceExitListener implements CheckUpdateManager.ExitApp {
    private VivoCkApkUpdateManager manager;

    ForceExitListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {
        this.manager = vivoCkApkUpdateManager;
    }

    @Override
    public final void onExit() {
        VivoLog.e("---------强制退出游戏了-----------------");
        SendGameInfoManager.startServiceCancelForceUpdate(this.manager.mContext);
    }
}
