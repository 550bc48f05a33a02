/*
 * Listens for a per-game force-stop broadcast on behalf of AccountPersonalCenterActivity. When the
 * action names the current game package and the activity's finishFlag is set, it marks the game as
 * killed, starts that same package again, and then calls forceStopSelf. The switch account button
 * raises finishFlag just before it forces the game to stop.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.sdkplugin.Utils.VivoLog;

final class KillPocsReceiver extends BroadcastReceiver {
    private AccountPersonalCenterActivity activity;

    KillPocsReceiver(AccountPersonalCenterActivity accountPersonalCenterActivity) {
        this.activity = accountPersonalCenterActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String str = "android.intent.action.FORCE_STOP_PACKAGE." + this.activity.bbkAccountManager.getGamePackageName();
        VivoLog.e("AccountPersonalCenterActivity", "-------killPocsReceiver()-------:");
        VivoLog.e("AccountPersonalCenterActivity", "action:" + action);
        VivoLog.e("AccountPersonalCenterActivity", "tempAction:" + str);
        VivoLog.e("AccountPersonalCenterActivity", "switchKill:" + this.activity.finishFlag);
        // Both conditions must hold. A stop broadcast for another package, or one arriving while
        // finishFlag is false, is only logged.
        if (action.equals(str) && this.activity.finishFlag) {
            this.activity.bbkAccountManager.setGameKilled(true);
            AccountPersonalCenterActivity.doStartGameWithPackageName(this.activity, this.activity.bbkAccountManager.getGamePackageName());
            AccountPersonalCenterActivity.forceStopSelf(this.activity);
        }
    }
}
