/*
 * Handler bound to the given Looper that routes two message codes to static UserFeedBackActivity
 * callbacks: 1 goes to onChatServiceReady and 5 goes to onFeedBackSyncDone. Every other code is
 * ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * feedBack事件处理类
 *
 */
final class FeedBackHandler extends Handler {
    private UserFeedBackActivity feedBackActivity;

    public FeedBackHandler(UserFeedBackActivity activity, Looper looper) {
        // Callbacks run on the thread that owns the Looper passed in, which need not be the
        // caller's thread.
        super(looper);
        this.feedBackActivity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                UserFeedBackActivity.onChatServiceReady(this.feedBackActivity);
                return;
            case 5:
                UserFeedBackActivity.onFeedBackSyncDone(this.feedBackActivity);
                return;
            default:
                return;
        }
    }
}
