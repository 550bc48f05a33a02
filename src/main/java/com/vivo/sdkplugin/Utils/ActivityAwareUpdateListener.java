/*
 * Forwards the two update-check callbacks to a wrapped listener only while the context is a
 * running Activity. Each method logs, checks the Activity, and then either delegates or logs that
 * no listener is set.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.content.Context;

final class ActivityAwareUpdateListener implements VivoCkApkUpdateManager.OnCheckUpdateListener {
    private final Context context;
    private final VivoCkApkUpdateManager.OnCheckUpdateListener listener;

    ActivityAwareUpdateListener(Context context, VivoCkApkUpdateManager.OnCheckUpdateListener onCheckUpdateListener) {
        this.context = context;
        this.listener = onCheckUpdateListener;
    }

    @Override
    public final void onUpdateDialogDismiss() {
        VivoLog.e("VivoMakeDiffUtil", "--------onDialogDismiss() 回调----------");
        try {
            // The cast also acts as a type check. A context that is not an Activity throws here,
            // the catch returns, and the callback is dropped, exactly as when the Activity is
            // finishing.
            if (((Activity) this.context).isFinishing()) {
                VivoLog.e("VivoMakeDiffUtil", "-------activity is finishing-----------");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A null wrapped listener is allowed; the callback is then only logged.
        if (this.listener != null) {
            this.listener.onUpdateDialogDismiss();
        } else {
            VivoLog.e("VivoMakeDiffUtil", "--------checkUpdateListener is null---------");
        }
    }

    @Override
    public final void showUpdateDialog(boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("--------showUpdateDialog 回调-------isShow： ");
        sb.append(z);
        VivoLog.e("VivoMakeDiffUtil", sb.toString());
        try {
            // Same guard as in onUpdateDialogDismiss, so the isShow flag is forwarded only from an
            // Activity that is not finishing.
            if (((Activity) this.context).isFinishing()) {
                VivoLog.e("VivoMakeDiffUtil", "-------activity is finishing-----------");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (this.listener != null) {
            this.listener.showUpdateDialog(z);
        } else {
            VivoLog.e("VivoMakeDiffUtil", "--------checkUpdateListener is null---------");
        }
    }
}
