/*
 * Drives the loading bar of the account assist web activity from messages whose what is 55 and
 * whose obj carries the new progress as an Integer.
 */
package com.vivo.sdkplugin.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AccountWebProgressHandler extends Handler {
    private AccountAssistWebViewActivity activity;

    AccountWebProgressHandler(AccountAssistWebViewActivity aty) {
        this.activity = aty;
    }

    @Override
    @SuppressLint("InlinedApi")
    public final void handleMessage(Message msg) {
        if (msg.what == 55) {
            int newSize = ((Integer) msg.obj).intValue();
            // Example with a max of 100: a progress of 40 shows the bar and sets it to 40, while
            // 100 sets it to 100 and then hides it, so the bar is visible only below the max.
            if (newSize < activity.mProgressBar.getMax()) {
                activity.mLoadBar.setVisibility(View.VISIBLE);
            }
            activity.mProgressBar.setProgress(newSize);
            if (newSize >= activity.mProgressBar.getMax()) {
                activity.mLoadBar.setVisibility(View.GONE);
            }
        }
    }
}
