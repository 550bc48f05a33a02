/*
 * Runs the change-password request on the looper passed in, which keeps network work off the UI
 * thread. Message 0 calls ChangePassWordActivity.requestChangePassword.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ChangePassWordWorkHandler extends Handler {
    private ChangePassWordActivity mThis;

    public ChangePassWordWorkHandler(ChangePassWordActivity activity, Looper looper) {
        super(looper);
        mThis = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            try {
                ChangePassWordActivity.requestChangePassword(mThis);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }
}
