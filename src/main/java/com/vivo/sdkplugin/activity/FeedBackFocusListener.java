/*
 * Focus listener that calls the activity's onFeedBackFocusLost when the watched field loses focus
 * and ignores focus gains; it mirrors FeedBackContactFocusListener with a different callback.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * 输入框失去焦点时的处理
 *
 */
final class FeedBackFocusListener implements View.OnFocusChangeListener {
    private UserFeedBackActivity feedBackActivity;

    FeedBackFocusListener(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.feedBackActivity.onFeedBackFocusLost();
        }
    }
}
