/*
 * Negative-button handler that only dismisses the manager's update dialog: no proceed call, no
 * event record and no notice-time change.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.sdkplugin.SelfUpdateDialog.NegativeOnClickListener;

final class DismissClickListener implements NegativeOnClickListener {
    private VivoCkApkInsManager manager;

    DismissClickListener(VivoCkApkInsManager vivoCkApkInsManager) {
        this.manager = vivoCkApkInsManager;
    }

    @Override
    public final void onClick() {
        this.manager.updateDialog.dismiss();
    }
}
