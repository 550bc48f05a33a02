/*
 * Runs bind-phone steps for BindPhoneActivity on the looper it is given: message 19 calls
 * sendAuthorCode, message 20 calls authorMobileByCode, and any other code is ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BindPhoneHandler extends Handler {

    private BindPhoneActivity activity;

    public BindPhoneHandler(BindPhoneActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

        case 19:
            // Exceptions are printed and swallowed, so a failed step does not propagate out of
            // handleMessage.
            try {
                BindPhoneActivity.sendAuthorCode(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        case 20:
            try {
                BindPhoneActivity.authorMobileByCode(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        default:
            break;
        }
    }

}
