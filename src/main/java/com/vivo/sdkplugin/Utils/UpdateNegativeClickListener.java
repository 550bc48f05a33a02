package com.vivo.sdkplugin.Utils;

import com.vivo.sdkplugin.SelfUpdateDialog.NegativeOnClickListener;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

/**
 * Negative-button handler whose effect depends on the choice passed at construction; every path
 * dismisses the dialog last.
 */
final class UpdateNegativeClickListener implements NegativeOnClickListener {
    private final int choice;
    private VivoCkApkInsManager manager;

    UpdateNegativeClickListener(VivoCkApkInsManager vivoCkApkInsManager, int i) {
        this.manager = vivoCkApkInsManager;
        this.choice = i;
    }

    @Override
    public final void onClick() {
        // Choice 3 records "021" with "0", reports the login as cancelled and resets the notice
        // time to 0. Any other choice proceeds without updating, records "021" with "1" and stores
        // the current time.
        if (this.choice == 3) {
            FunctionUtils.saveEventValues("021", "0", this.manager.mContext);
            VivoAccountManager.getInstance(this.manager.mContext).vivoAccountLoginCancled();
            this.manager.settings.setLastNoticeTime(0L);
        } else {
            this.manager.proceedWithoutUpdate();
            FunctionUtils.saveEventValues("021", "1", this.manager.mContext);
            this.manager.settings.setLastNoticeTime(System.currentTimeMillis());
        }
        this.manager.updateDialog.dismiss();
    }
}
