/*
 * Handler bound to the Looper given at construction, so a what 1 message runs
 * requestProtocolContent on that looper's thread rather than on the sender's; other codes are
 * ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RegisterProtocolHandler extends Handler {
    private RegisterProtocolActivity activity;

    public RegisterProtocolHandler(RegisterProtocolActivity protocolactivity, Looper looper1) {
        super(looper1);
        activity = protocolactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.requestProtocolContent();
                break;
            default:
                break;
        }
    }

}
