package com.belvitro.iqoo.payment;

import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;

/**
 * The plug-in's self-update check from the chooser: when an update is offered, the payment ends
 * with code 6000 (bbk_self_update).
 */
final class UpdateCheckListener implements VivoCkApkUpdateManager.OnCheckUpdateListener {
    private PaymentActivity activity;

    UpdateCheckListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateDialogDismiss() {
        Log.d("PaymentActivity", "update dialog dismissed");
    }

    @Override
    public void showUpdateDialog(boolean isNeedUpdate) {
        if (isNeedUpdate && !activity.isFinishing()) {
            activity.controller.failByUPdate();
        }
    }
}
