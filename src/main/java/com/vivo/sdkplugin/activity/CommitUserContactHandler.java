/*
 * Worker-looper handler for CommitUserContactActivity. Message 19 sends the contact info through
 * sendContactInfo off the UI thread, and other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CommitUserContactHandler extends Handler {
    private CommitUserContactActivity mThis;

    public CommitUserContactHandler(CommitUserContactActivity activity, Looper looper) {
        super(looper);
        mThis = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 19:
            try {
                CommitUserContactActivity.sendContactInfo(mThis);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }
}
