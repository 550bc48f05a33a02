/*
 * Click listener for closing UserFeedBackActivity that does the same as
 * FeedBackCancelClickListener: finish(), then the static onFeedBackClosed hook, on each click.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 关闭提交意见窗口点击事件
 *
 */
final class FeedBackCloseClickListener implements View.OnClickListener {
    private UserFeedBackActivity feedBackActivity;

    FeedBackCloseClickListener(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.feedBackActivity.finish();
        UserFeedBackActivity.onFeedBackClosed(this.feedBackActivity);
    }
}
