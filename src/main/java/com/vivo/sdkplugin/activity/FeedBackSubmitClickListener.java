/*
 * Submit-button listener that runs the feedback form checks in a fixed order and stops at the
 * first one that fails, showing a dialog or a toast. submitFeedBack is called only when every
 * check passes.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 提交按钮的点击事件
 *
 */
final class FeedBackSubmitClickListener implements View.OnClickListener {
    private UserFeedBackActivity feedBackActivity;

    FeedBackSubmitClickListener(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The network check comes first, so with state -1 the settings dialog appears even for an
        // empty form.
        if (UserFeedBackActivity.getNetworkState(this.feedBackActivity) == -1) {
            this.feedBackActivity.showNetWorkSettingDialog(UserFeedBackActivity.getResStringByKey(this.feedBackActivity, "net_setting_title"), UserFeedBackActivity.getResStringByKey(this.feedBackActivity, "net_setting_tip"));
        } else if (UserFeedBackActivity.isContentEmpty(this.feedBackActivity)) {
            // An empty feedback gets its own toast before checkInput ever sees it.
            Toast.makeText(this.feedBackActivity.context, UserFeedBackActivity.getToastText(this.feedBackActivity, "vivo_feedback_null"), Toast.LENGTH_LONG).show();
        } else if (!UserFeedBackActivity.checkInput(this.feedBackActivity, this.feedBackActivity.feedbackEdit, this.feedBackActivity.maxInputLength, false)) {
            Toast.makeText(this.feedBackActivity.context, UserFeedBackActivity.getToastText(this.feedBackActivity, "toast4"), Toast.LENGTH_LONG).show();
        } else if (UserFeedBackActivity.isContactEmpty(this.feedBackActivity)) {
            Toast.makeText(this.feedBackActivity.context, UserFeedBackActivity.getToastText(this.feedBackActivity, "vivo_contact_null"), Toast.LENGTH_LONG).show();
        } else if (!this.feedBackActivity.isContactValid()) {
            Toast.makeText(this.feedBackActivity.context, UserFeedBackActivity.getToastText(this.feedBackActivity, "toast4"), Toast.LENGTH_LONG).show();
        } else {
            // Reached only after all five checks have passed.
            UserFeedBackActivity.submitFeedBack(this.feedBackActivity);
        }
    }
}
