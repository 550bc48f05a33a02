/*
 * Relays each CheckUpdateManager dialog-dismiss event to the manager's mOnCheckUpdateListener. The
 * field is read at call time, so the listener current at dismissal is used.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.upgrade.CheckUpdateManager;

final class DialogDismissListener implements CheckUpdateManager.OnUpdateDialogDismissListener {
    private VivoCkApkUpdateManager manager;

    DialogDismissListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {
        this.manager = vivoCkApkUpdateManager;
    }

    @Override
    public final void onDialogDismiss() {
        VivoLog.e("--------onDialogDismiss() 回调----------");
        this.manager.mOnCheckUpdateListener.onUpdateDialogDismiss();
    }
}
