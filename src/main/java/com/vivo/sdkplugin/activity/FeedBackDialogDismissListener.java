/*
 * Dismiss listener that forwards every dismissal of its dialog, whatever caused it, to the static
 * UserFeedBackActivity.dismissDialog, passing -1 as the second argument.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * 提交意见对话框的【消失】事件
 *
 */
final class FeedBackDialogDismissListener implements DialogInterface.OnDismissListener {
    private UserFeedBackActivity feedBackActivity;

    FeedBackDialogDismissListener(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        UserFeedBackActivity.dismissDialog(this.feedBackActivity, -1);
    }
}
