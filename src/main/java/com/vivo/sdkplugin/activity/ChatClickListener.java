/*
 * Click handler that starts UserFeedBackActivity from the personal center. It builds the Intent
 * with the activity's context field and calls startActivity on that same activity.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the feedback screen from the personal center's chat entry.
 */
final class ChatClickListener implements View.OnClickListener {
    private AccountPersonalCenterActivity activity;

    ChatClickListener(AccountPersonalCenterActivity accountPersonalCenterActivity) {
        this.activity = accountPersonalCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, UserFeedBackActivity.class));
    }
}
