/*
 * Broadcast receiver for the login activity. "RegisterActivity_action" finishes the activity, and
 * "action_temp_login_update" fills the login form with the broadcast's accountName and an empty
 * second value. Any other action is only logged.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.sdkplugin.Utils.VivoLog;

final class LoginActionReceiver extends BroadcastReceiver {
    private LoginActivity activity;

    LoginActionReceiver(LoginActivity aty) {
        this.activity = aty;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        VivoLog.e("----------action: " + action);
        // Putting the constant first avoids a NullPointerException when the intent has no action.
        if ("RegisterActivity_action".equals(action)) {
            activity.finish();
        } else if ("action_temp_login_update".equals(action)) {
            String accountName = intent.getStringExtra("accountName");
            VivoLog.e("----------accountName: " + accountName);
            activity.fillAccountInfo(accountName, "");
        }
    }
}
