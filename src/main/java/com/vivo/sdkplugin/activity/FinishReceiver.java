/*
 * Broadcast receiver bound to one personal-center activity. It finishes that activity only when
 * the intent's action equals vivo_action_finish and ignores every other action.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the personal center when the "vivo_action_finish" broadcast arrives.
 */
final class FinishReceiver extends BroadcastReceiver {
    private AccountPersonalCenterActivity activity;

    FinishReceiver(AccountPersonalCenterActivity accountPersonalCenterActivity) {
        this.activity = accountPersonalCenterActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("vivo_action_finish".equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}
