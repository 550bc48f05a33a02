/*
 * Runs the login activity's network requests on the given looper: what 13 requests sub-account
 * info, 19 the activate report and 23 token info. Each request call is wrapped, so an exception is
 * printed and dropped instead of reaching the looper.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

final class LoginHandler extends Handler {
    private LoginActivity activity;

    public LoginHandler(LoginActivity aty, Looper looper) {
        super(looper);
        this.activity = aty;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                VivoLog.e("PLUGIN_LoginActivity", "-------MSG_GET_SUB_ACCOUNT_INFO--------");
                // When loading was cancelled, the sub-account request is skipped and cancelLoading
                // is reset.
                if (activity.cancelLoading) {
                    VivoLog.e("PLUGIN_LoginActivity", "---取消子账户请求，强制关闭对话框了--");
                    // Clearing the flag here means each cancel skips only the next sub-account
                    // message, and later ones run normally.
                    activity.cancelLoading = false;
                    return;
                } else {
                    try {
                        activity.getSubAccountInfo();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            case 19:
                VivoLog.e("PLUGIN_LoginActivity", "-------MSG_GET_REPORT_ACTIVATE_INFO--------");
                try {
                    activity.getReportActivate();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 23:
                VivoLog.e("PLUGIN_LoginActivity", "-------MSG_GET_TOKEN_INFO--------");
                try {
                    activity.getTokenInfo();
                    return;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    return;
                }
            // Other codes are ignored.
            default:
                return;
        }
    }
}
