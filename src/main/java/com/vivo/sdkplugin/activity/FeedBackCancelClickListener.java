/*
 * Click listener that closes UserFeedBackActivity: finish() runs first, then the static
 * onFeedBackClosed hook, which still gets the live activity because finish() only schedules the
 * close.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 关闭对话框的点击事件
 *
 */
final class FeedBackCancelClickListener implements View.OnClickListener {
    private UserFeedBackActivity feedBackActivity;

    FeedBackCancelClickListener(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.feedBackActivity.finish();
        UserFeedBackActivity.onFeedBackClosed(this.feedBackActivity);
    }
}
